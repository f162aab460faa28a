/*
 * Turns an HTTP response into a LoadResult. It first parses the body as a LoadResult, and if that
 * fails it parses the body as an error record. Every result carries the HTTP status and the URL.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import okhttp3.Response;

import java.io.IOException;

import de.ralribex.chords.util.JsonUtil;

public abstract class ModelLoader {

    public static LoadResult loadModel(Response request, String url) {
        LoadResult model = null;
        String text = null;

        try {
            // The body is read once as a string, so text is still available for the second parse
            // and for logging.
            text = request.body().string();
            model = (LoadResult) JsonUtil.toObject(LoadResult.class, text);
        } catch (JsonSyntaxException e) {
            // the response may hold an error record instead of a result
            try {
                ModelRecord modelRecord = (ModelRecord) JsonUtil.toObject(ModelRecord.class, text);
                if (modelRecord != null) {
                    model = new LoadResult(0);

                    model.setMessage(modelRecord.getPayload().getMessage());

                    model.source = modelRecord.getPayload().getSource();
                }
            } catch (JsonSyntaxException ex) {
                App.logger.warn(text);
            } catch (Exception ex) {
                App.logger.error(ex, text);
            }
        } catch (IOException e) {
            // When reading the body fails, text stays null, and the result holds only the
            // exception message.
            model = new LoadResult(0);

            model.setMessage(e.getMessage());
        }

        // Covers a parse that returns null and an error record that cannot be parsed, so the
        // caller never gets null.
        if (model == null) {
            model = new LoadResult(0);
        }

        // The HTTP status is set on every path, including error results.
        model.source = request.code();

        model.path = url;

        return model;
    }

    /**
     * Builds a result for a request that failed before any response, with the exception message as
     * the message and its toString as the detail.
     */
    public static LoadResult createErrorModel(Exception e, String url) {
        LoadResult errorModel = new LoadResult(0);
        errorModel.setMessage(e.getMessage());

        errorModel.setDetail(e.toString());

        errorModel.path = url;
        return errorModel;
    }
}
