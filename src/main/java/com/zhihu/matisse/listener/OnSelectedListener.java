package com.zhihu.matisse.listener;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Receives the selected items as uris together with their paths.
 */
public interface OnSelectedListener {

    /**
     * Both lists are annotated non-null, so an empty selection should be passed as empty lists
     * rather than null.
     */
    void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList);

}
