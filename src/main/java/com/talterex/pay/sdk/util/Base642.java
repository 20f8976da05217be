/*
 * Standard Base64 using '+', '/' and '=' padding, built on lookup tables that the static block
 * fills. encode turns every three bytes into four characters and pads the last group. decode
 * strips spaces, tabs and line breaks, checks the length and each character, and returns null for
 * malformed input. PayPrefs uses the pair to store preference values.
 */
package com.talterex.pay.sdk.util;

public final class Base642 {

    /** Marks padding in the encoded string */
    private static char PAD = '=';

    /** Datatable for base64 characters */
    private static byte[] DECODE_TABLE = new byte[128];

    /** Datatable for base64 characters */
    private static char[] ENCODE_TABLE = new char[64];

    static {
        // Every char outside the alphabet, including '=', decodes to -1, which isBase64Char treats
        // as invalid.
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        // A-Z map to 0-25, a-z to 26-51 and 0-9 to 52-61, mirroring ENCODE_TABLE below.
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 移除空格
     *
     * @param data 数据
     * @return int
     */
    private static int stripWhitespace(final char[] data) {
        // Moves the non-whitespace chars to the front of the same array and returns their count.
        // Chars past that count keep their old values, and decode reads only up to the count.
        if (data == null) {
            return 0;
        }

        int bytes = data.length;
        int length = 0;
        for (int index = 0; index < bytes; index++) {
            char next = data[index];
            if (!isWhitespace(next)) {
                data[length++] = data[index];
            }
        }
        return length;
    }

    /**
     * 64字符编码
     *
     * @param binaryData 二进制数据
     * @return the base64 encoded string.
     */
    public static String encode(byte[] binaryData) {
        // A null array gives null and an empty array gives "".
        if (binaryData == null) {
            return null;
        }
        int lengthDataBits = binaryData.length * 8;
        if (lengthDataBits == 0) {
            return "";
        }

        // Each full three-byte group gives four chars, and a leftover of one or two bytes adds one
        // padded group; 5 bytes give 1 triplet plus 16 leftover bits, so 8 chars.
        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        char encodedData[] = null;

        encodedData = new char[numberTriplets * 4 + (fewerThan24bits != 0 ? 4 : 0)];

        byte k = 0;
        byte l = 0;
        byte b3 = 0;
        byte b4 = 0;
        byte b5 = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        for (int i = 0; i < numberTriplets; i++) {
            b3 = binaryData[dataIndex++];
            b4 = binaryData[dataIndex++];
            b5 = binaryData[dataIndex++];

            l = (byte) (b4 & 0x0f);
            k = (byte) (b3 & 0x03);

            // Java's >> keeps the sign, so for a negative byte the XOR clears the copied sign
            // bits. For 0xFF, -1 >> 2 is -1, and ^ 0xc0 cast to byte gives 63, the same as an
            // unsigned shift; 0xf0 and 0xfc do this for shifts by 4 and 6.
            byte val1 = ((b3 & -128) == 0) ? (byte) (b3 >> 2) : (byte) ((b3) >> 2 ^ 0xc0);
            byte val2 = ((b4 & -128) == 0) ? (byte) (b4 >> 4) : (byte) ((b4) >> 4 ^ 0xf0);
            byte val3 = ((b5 & -128) == 0) ? (byte) (b5 >> 6) : (byte) ((b5) >> 6 ^ 0xfc);

            // For "Man" (77, 97, 110): val1 = 19 is 'T', 6 | 1<<4 = 22 is 'W', 1<<2 | 1 = 5 is
            // 'F', and 110 & 63 = 46 is 'u', giving "TWFu".
            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
            encodedData[encodedIndex++] = ENCODE_TABLE[b5 & 0x3f];
        }

        // form integral number of 6-bit groups
        if (fewerThan24bits == 8) {
            // One leftover byte gives two chars and two pads. "M" becomes "TQ==" because k<<4 = 16
            // is 'Q'.
            b3 = binaryData[dataIndex];
            k = (byte) (b3 & 0x03);
            byte val1 = ((b3 & -128) == 0) ? (byte) (b3 >> 2) : (byte) ((b3) >> 2 ^ 0xc0);
            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
            encodedData[encodedIndex++] = PAD;
            encodedData[encodedIndex++] = PAD;
        } else if (fewerThan24bits == 16) {
            // Two leftover bytes give three chars and one pad; the third char holds b4's low four
            // bits shifted left by two.
            b3 = binaryData[dataIndex];
            b4 = binaryData[dataIndex + 1];
            l = (byte) (b4 & 0x0f);
            k = (byte) (b3 & 0x03);

            byte val1 = ((b3 & -128) == 0) ? (byte) (b3 >> 2) : (byte) ((b3) >> 2 ^ 0xc0);
            byte val2 = ((b4 & -128) == 0) ? (byte) (b4 >> 4) : (byte) ((b4) >> 4 ^ 0xf0);

            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];
            encodedData[encodedIndex++] = PAD;
        }
        return new String(encodedData);
    }

    private static boolean isWhitespace(final char octect) {
        return octect == ' ' || octect == '\r' || octect == '\n' || octect == '\t';
    }

    /**
     * 64字符解码
     *
     * @param encoded 数据参数编码
     * @return the decoded base64 data
     */
    public static byte[] decode(final String encoded) {

        if (encoded == null) {
            return null;
        }

        char[] base64Data = encoded.toCharArray();
        // remove white spaces
        int len = stripWhitespace(base64Data);

        // After whitespace is removed the length must be a multiple of four, so "TQ=" returns null
        // while an all-whitespace string returns an empty array.
        if (len % 4 != 0) {
            return null;// should be divisible by four
        }

        int numberQuadruple = (len / 4);

        if (numberQuadruple == 0) {
            return new byte[0];
        }

        byte decodedData[] = null;
        byte b1 = 0;
        byte b2 = 0;
        byte b3 = 0;
        byte b4 = 0;
        char d1 = 0;
        char d2 = 0;
        char d3 = 0;
        char d4 = 0;

        int i = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        // Sized for full groups; a padded last group instead returns a shorter copy.
        decodedData = new byte[(numberQuadruple) * 3];

        // Every group but the last must be four alphabet chars, so a '=' before the last group
        // makes the input invalid.
        for (; i < numberQuadruple - 1; i++) {

            if (!isBase64Char((d1 = base64Data[dataIndex++])) || !isBase64Char((d2 = base64Data[dataIndex++]))
                || !isBase64Char((d3 = base64Data[dataIndex++]))
                || !isBase64Char((d4 = base64Data[dataIndex++]))) {
                return null;// if found "no data" just return null
            }

            b1 = DECODE_TABLE[d1];
            b2 = DECODE_TABLE[d2];
            b3 = DECODE_TABLE[d3];
            b4 = DECODE_TABLE[d4];
            // Four 6-bit values pack into three bytes: b1 with b2's top two bits, then b2's low
            // four with b3's top four, then b3's low two with b4.
            decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
            decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
        }

        if (!isBase64Char((d1 = base64Data[dataIndex++])) || !isBase64Char((d2 = base64Data[dataIndex++]))) {
            return null;// if found "no data" just return null
        }

        b1 = DECODE_TABLE[d1];
        b2 = DECODE_TABLE[d2];

        d3 = base64Data[dataIndex++];
        d4 = base64Data[dataIndex++];
        if (!isBase64Char(d3) || !isBase64Char(d4)) {// Check if they are PAD characters
            // Two pads mean a single byte, and b2's low four bits must be zero. For "TQ==", b1 =
            // 19 and b2 = 16 give 19<<2 | 16>>4 = 77.
            if (isPad(d3) && isPad(d4)) {
                if ((b2 & 0xf) != 0) {// last 4 bits should be zero
                    return null;
                }
                byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
                return tmp;
            } else if (!isPad(d3) && isPad(d4)) {
                b3 = DECODE_TABLE[d3];
                if ((b3 & 3) != 0) {// last 2 bits should be zero
                    return null;
                }
                byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
                tmp[encodedIndex] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                return tmp;
            } else {
                return null;// an error like "00E"
            }
        } else {// No PAD e.g 3cQl
            // With no padding, the last group decodes to three full bytes like the others.
            b3 = DECODE_TABLE[d3];
            b4 = DECODE_TABLE[d4];
            decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
            decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decodedData[encodedIndex++] = (byte) (b4 | b3 << 6);
        }
        return decodedData;
    }

    private static boolean isPad(final char octect) {
        return (octect == PAD);
    }

    private static boolean isBase64Char(final char octect) {
        // The < 128 check keeps non-ASCII chars from indexing past the end of DECODE_TABLE.
        return (octect < 128) && (DECODE_TABLE[octect] != -1);
    }

}
