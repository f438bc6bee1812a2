package com.teltevio.talk.Navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Yes button of the export-complete dialog: opens the exported file in an audio player.
 */
class ExportCompleteClickListener implements DialogInterface.OnClickListener {
    final PlayerFragment fragment;

    ExportCompleteClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(fragment.exportedFilePath)), "audio/*");
        fragment.j().startActivity(intent);
    }
}
