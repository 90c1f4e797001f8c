/*
 * Subclasses FileProvider without overriding anything, so it behaves exactly like FileProvider.
 */
package com.heytap.smarthome.heyplugin.stup;

import androidx.core.content.FileProvider;

public class StupProvider extends FileProvider {
}
