// Stand-in for Matisse (com.zhihu.matisse image picker): only the members this app calls.
package com.zhihu.matisse.engine.impl;

/**
 * Thumbnail loader of the picker. The stand-in picker hands over to the system's picker, which
 * draws its own thumbnails, so there is nothing for it to load.
 */
public class GlideEngine {
}
