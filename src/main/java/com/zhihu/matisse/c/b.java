package com.zhihu.matisse.c;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Receives the selected items as uris together with their paths.
 */
public interface b {

    /**
     * Both lists are annotated non-null, so an empty selection should be passed as empty lists
     * rather than null.
     */
    void a(@NonNull List<Uri> uris, @NonNull List<String> paths);

}
