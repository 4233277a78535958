/*
 * Base activity that, on creation, makes a "lansongTemp" folder in the app cache and registers it
 * as the LanSo editor's temporary directory. It also builds one progress dialog that the user
 * cannot cancel, which subclasses show and hide through the loading helpers, and offers a short
 * toast helper. A subclass must call super.onCreate before any loading helper, because the dialog
 * is only created there.
 */
package com.torsavel.lansongfun;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lansosdk.videoeditor.LanSoEditor;

import java.io.File;

public class LsBaseActivity extends AppCompatActivity {

    /**
     * Intent extra key under which a subclass returns the saved file's absolute path with
     * RESULT_OK.
     */
    public static final String OUTPUT_PATH = "path";

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The folder is created before the path is handed to LanSoEditor, so the editor is never
        // pointed at a missing directory.
        File file = new File(getCacheDir(), "lansongTemp");
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        LanSoEditor.setTempFileDir(file.getAbsolutePath());
        // A single dialog instance is reused, so repeated showLoading calls only update its
        // message.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void showMessage(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        progressDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Subclasses call this repeatedly with a new message, for example a percent value, to refresh
     * the text on the same dialog.
     */
    public void showLoading(CharSequence msg) {
        progressDialog.setMessage(msg);
        progressDialog.show();
        progressDialog.getWindow().setGravity(Gravity.CENTER);
    }

    public void cancelLoading() {
        progressDialog.dismiss();
    }
}
