/*
 * Hands an already-rendered file to the Android print framework unchanged. The framework calls
 * onLayout first, which reports one document under the given name without a page count. It then
 * calls onWrite, which copies the file's bytes straight into the destination descriptor the
 * framework supplies. The requested page ranges are not used, and a successful copy reports all
 * pages as written.
 */
package com.jalridor.apps.ddpf;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class CharacterSheetPrintAdapter extends PrintDocumentAdapter
{
    final CharacterSheetActivity activity;
    final File file;
    final String documentName;

    CharacterSheetPrintAdapter(final CharacterSheetActivity activity, final File file, final String documentName)
    {
        this.activity = activity;
        this.file = file;
        this.documentName = documentName;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback,
                         Bundle extras) {
        // A cancelled layout must be answered with onLayoutCancelled and no document info.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }

        // We are done laying out
        PrintDocumentInfo info = new PrintDocumentInfo
                .Builder(documentName)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();

        // Passing true tells the framework the content changed, so it asks for a fresh write after
        // this layout.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(final PageRange[] pageRanges,
                        ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal,
                        final WriteResultCallback callback)
    {
        FileInputStream input = null;
        FileOutputStream output = null;

        try {
            input = new FileInputStream(file);
            output = new FileOutputStream(destination.getFileDescriptor());

            // The file is copied in 1 KB chunks; read returns -1 at end of file, which ends the
            // loop, and the cancellation signal is never checked during the copy.
            byte [] buf = new byte[1024];
            int bytesRead;

            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }

            // Inform the system that writing has finished
            callback.onWriteFinished(new PageRange [] {PageRange.ALL_PAGES});
        }
        catch (FileNotFoundException fnfe)
        {
            // Failures are reported to the print system; the streams are closed below
            callback.onWriteFailed(fnfe.getMessage());
        }
        catch (Exception e) {
            // Failures are reported to the print system; the streams are closed below
            callback.onWriteFailed(e.getMessage());
        }
        finally {
            // Both streams are closed whether the copy succeeded or failed; a close error is only
            // logged, because the callback has already been told the outcome.
            try
            {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
    }

}
