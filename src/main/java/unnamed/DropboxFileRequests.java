/*
 * Lists Dropbox folders and builds path requests through a single client object held in target.
 * listFolder starts a listing at a path with fixed options, and listFolderContinue carries on from
 * a cursor. Both send an RPC to the api host and turn an error response into a request exception
 * whose message names the route. parseQuery runs a built request through the client's execute
 * method instead. Checked exceptions leave the listing methods undeclared by way of
 * rethrowUnchecked.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The Dropbox SDK's file requests: buildRequest, listFolder, listFolderContinue and parseQuery over the SDK's RPC client stood
 * in ChordFilter, where the compiler had merged them; the app's DropboxCloudStorage calls them on
 * FileRequests, not on ChordFilter. The argument, result, serializer and error classes are the
 * SDK's own, so this file stays out of the build (README).
 */
public final class DropboxFileRequests {
    /**
     * Every call casts this to ApiClient, so a client of another type fails with
     * ClassCastException on first use.
     */
    public final Object target;

    public DropboxFileRequests(Object client) {
        this.target = client;
    }

    /**
     * DropboxPathArg's constructor rejects null or a path outside the SDK pattern, so "/songs" or
     * "id:abc" pass but "songs" fails here, before any request is made.
     */
    public ShowcaseAdapterHolder buildRequest(String str) {
        DropboxPathArg builder = new DropboxPathArg(str);
        return new ShowcaseAdapterHolder(12, this, builder);
    }

    /**
     * Casting to the inferred T lets a checked exception escape a method that does not declare it;
     * nothing is ever returned, and the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public ListFolderResult listFolder(String str) {
        try {
            ListFolderBuilder listFolderBuilder = new ListFolderBuilder(str, false, false, false, false, true, null, null, null, true);
            try {
                // The builder is serialized with the argument serializer, and the answer is read
                // with the result or the error serializer depending on the response.
                return (ListFolderResult) ((ApiClient) this.target).rpcStyle("api.dropboxapi.com", "2/files/list_folder", listFolderBuilder, PathFormatter.LIST_FOLDER_ARG, PathFormatter.LIST_FOLDER_RESULT, ObjectFormatter.LIST_FOLDER_ERROR);
            } catch (ApiException e) {
                ApiException apiException = e;
                ListFolderError listFolderErrorError = (ListFolderError) apiException.errorValue;
                // The message joins the user message, the error value and the route, so a logged
                // failure shows which endpoint it came from.
                String strF = ErrorMessages.format(apiException.userMessage, listFolderErrorError, "2/files/list_folder");
                ApiRequestException apiRequestException = new ApiRequestException(strF, 1);
                // Only a present error value is thrown as the request exception; with none,
                // throwNullPointer raises instead and the return below is never reached.
                if (listFolderErrorError != null) {
                    throw apiRequestException;
                }
                MiscHelper.throwNullPointer("errorValue");
                return null;
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Takes the cursor from an earlier listing result, not a path, and handles errors the same way
     * as listFolder with its own route in the message.
     */
    public ListFolderResult listFolderContinue(String str) {
        try {
            ListFolderContinueArg listFolderContinueArg = new ListFolderContinueArg(str);
            try {
                return (ListFolderResult) ((ApiClient) this.target).rpcStyle("api.dropboxapi.com", "2/files/list_folder/continue", listFolderContinueArg, PathFormatter.LIST_FOLDER_CONTINUE_ARG, PathFormatter.LIST_FOLDER_RESULT, ObjectFormatter.LIST_FOLDER_CONTINUE_ERROR);
            } catch (ApiException e) {
                ApiException apiException = e;
                ListFolderContinueError listFolderContinueErrorError = (ListFolderContinueError) apiException.errorValue;
                String strF = ErrorMessages.format(apiException.userMessage, listFolderContinueErrorError, "2/files/list_folder/continue");
                ApiRequestException apiRequestException = new ApiRequestException(strF, 1);
                if (listFolderContinueErrorError != null) {
                    throw apiRequestException;
                }
                MiscHelper.throwNullPointer("errorValue");
                return null;
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Unlike the listings, the failure is declared: an API error becomes ParseFailedException
     * carrying the user message and the error info.
     */
    public ParseResult parseQuery(String str) throws ParseFailedException {
        ParseRequest request = new ParseRequest(str, null);
        List list = Collections.EMPTY_LIST;
        try {
            return ((ApiClient) this.target).execute(request);
        } catch (ApiException e) {
            ApiException apiException = e;
            ApiErrorInfo errorInfo = (ApiErrorInfo) apiException.errorValue;
            RequestContext userMessage = apiException.userMessage;
            throw new ParseFailedException(userMessage, errorInfo);
        }
    }
}
