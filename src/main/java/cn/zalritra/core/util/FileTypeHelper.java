/*
 * Classifies a file by whether its name contains an extension substring anywhere, not only at the
 * end, so "a.pdf.txt" counts as a PDF. Every check returns false for a null or empty name.
 * Matching is case-sensitive, so ".PDF" does not match.
 */
package cn.zalritra.core.util;

public class FileTypeHelper {
    public static boolean isPDf(String fileName) {
        if (StringHelper.isNotEmpty(fileName)) {
            return StringHelper.hasString(fileName, ".pdf");
        }
        return false;
    }

    public static boolean isDoc(String fileName) {
        if (StringHelper.isNotEmpty(fileName)) {
            return StringHelper.hasString(fileName, ".doc") || StringHelper.hasString(fileName, ".docx");
        }
        return false;
    }

    public static boolean isExcel(String fileName) {
        if (StringHelper.isNotEmpty(fileName)) {
            return StringHelper.hasString(fileName, ".xls") || StringHelper.hasString(fileName, ".xlsx");
        }
        return false;
    }

    public static boolean isPPT(String fileName) {
        if (StringHelper.isNotEmpty(fileName)) {
            return StringHelper.hasString(fileName, ".ppt") || StringHelper.hasString(fileName, ".pptx");
        }
        return false;
    }

    public static boolean isJpg(String fileName) {
        if (StringHelper.isNotEmpty(fileName)) {
            // Returns true for any of four image extensions: .jpg, .jpeg, .png or .gif.
            return StringHelper.hasString(fileName, ".jpg") || StringHelper.hasString(fileName, ".jpeg")        || StringHelper.hasString(fileName, ".png")        || StringHelper.hasString(fileName, ".gif") ;
        }
        return false;
    }
}
