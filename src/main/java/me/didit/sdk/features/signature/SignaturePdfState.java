/*
 * Models PDF loading as three states. Loading and Failed are singletons, while Ready carries the
 * page source and a sha256 string.
 */
package me.didit.sdk.features.signature;

public interface SignaturePdfState {

    public static final class Failed implements SignaturePdfState {
        public static final int $stable = 0;

        public static final Failed INSTANCE = new Failed();

        private Failed() {
        }

        /**
         * Any Failed instance is equal to this one and hashCode is a fixed constant, so the state
         * can be compared or used as a key without relying on identity.
         */
        public boolean equals(Object other) {
            return this == other || (other instanceof Failed);
        }

        public int hashCode() {
            return 107175661;
        }

        public String toString() {
            return "Failed";
        }
    }

    public static final class Loading implements SignaturePdfState {
        public static final int $stable = 0;

        public static final Loading INSTANCE = new Loading();

        private Loading() {
        }

        public boolean equals(Object other) {
            return this == other || (other instanceof Loading);
        }

        public int hashCode() {
            return 450718860;
        }

        public String toString() {
            return "Loading";
        }
    }

    /**
     * Overrides neither equals nor hashCode, so two Ready values match only when they are the same
     * object, even if their pages and hash are identical.
     */
    public static final class Ready implements SignaturePdfState {
        public static final int $stable = 8;

        private final SignaturePages pages;

        private final String sha256;

        public Ready(SignaturePages pages, String sha256) {
            this.pages = pages;
            this.sha256 = sha256;
        }

        public final SignaturePages getPages() {
            return this.pages;
        }

        public final String getSha256() {
            return this.sha256;
        }
    }
}
