/*
 * Empty FileProvider subclass, so this provider has its own class.
 */
package com.ralnelin.reader.util;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
