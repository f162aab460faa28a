/*
 * Builds a FaqList from JSON text, linking each question back to its category and each answer back
 * to its question. Null or blank text returns an empty list without parsing. A missing id or text
 * takes the optInt and optString defaults, 0 and the empty string. Any JSONException is logged and
 * empties the list, so a partly read FAQ is never returned.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the FAQ from its JSON text:
 * {"categories":[{"id":1,"text":"…","questions":[{"id":10,"text":"…","answer":{"id":100,"text":"…"}}]}]}.
 * Text that is no such JSON gives an empty FAQ.
 */
public final class FaqLoader {

    /**
     * Only the static load is meant to be used, so no instances are made.
     */
    private FaqLoader() {
    }

    public static FaqList load(String json) {
        FaqList list = new FaqList();
        // A text made only of whitespace counts as empty, so no JSON parse is tried for it.
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        try {
            // getJSONArray throws when "categories" is missing, unlike the opt calls below, so
            // such text gives an empty FAQ.
            JSONArray categories = new JSONObject(json).getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject c = categories.getJSONObject(i);
                FaqCategory category = new FaqCategory(c.optInt("id"), c.optString("text"));
                // A category with no "questions" still gets a fresh, empty item list.
                category.items = new ArrayList<FaqQuestion>();
                JSONArray questions = c.optJSONArray("questions");
                // A missing "questions" array is checked in the loop condition, so the inner loop
                // just skips.
                for (int j = 0; questions != null && j < questions.length(); j++) {
                    // An element that is not an object throws here and sends the whole parse to
                    // the catch.
                    JSONObject q = questions.getJSONObject(j);
                    FaqQuestion question = new FaqQuestion(q.optInt("id"), q.optString("text"));
                    // The back links let a question find its category and an answer find its
                    // question.
                    question.category = category;
                    JSONObject a = q.optJSONObject("answer");
                    if (a != null) {
                        FaqAnswer answer = new FaqAnswer(a.optInt("id"), a.optString("text"));
                        answer.question = question;
                        question.answerSource = answer;
                    }
                    category.items.add(question);
                }
                list.categories.add(category);
            }
        } catch (JSONException e) {
            App.logger.warn("FAQ cannot be read: " + e.getMessage());
            // This discards the categories added before the failure.
            list.categories.clear();
        }
        return list;
    }
}
