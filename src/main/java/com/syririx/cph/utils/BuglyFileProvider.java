/*
 * Subclasses FileProvider unchanged, giving a separate provider class name.
 */
package com.syririx.cph.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
