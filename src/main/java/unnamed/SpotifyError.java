/*
 * Models an error body whose "error" entry holds a numeric status and a message. Lombok generates
 * the getters, and toString prints the nested detail in braces.
 */
package unnamed;

import lombok.Getter;

@Getter
public class SpotifyError {

    @kr2("error")
    private ErrorDetail error;

    @Getter
    public static class ErrorDetail {

        @kr2("status")
        private Integer status;

        @kr2("message")
        private String message;

        @Override
        public String toString() {
            return Helpers.concat(new StringBuilder("ErrorDetail{status=").append(status)
                .append(", message='"), message, "'}");
        }
    }

    @Override
    public String toString() {
        return "SpotifyError2{error=" + error + "}";
    }
}
