/*
 * Extends FileProvider with no added behaviour, so it acts exactly as FileProvider.
 */
package cn.zalritra.helper;

import androidx.core.content.FileProvider;

public class EwProvider extends FileProvider {
}
