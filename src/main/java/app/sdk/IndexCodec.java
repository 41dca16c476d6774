package app.sdk;

/**
 * The format indexes at the head of a save string, written as decimal numbers.
 */
final class IndexCodec {
    static String formatIndex(int index) {
        return Integer.toString(index);
    }

    /** Throws NumberFormatException for anything but a decimal number. */
    static int parseIndex(String text) {
        return Integer.parseInt(text.trim());
    }
}
