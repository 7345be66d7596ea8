/*
 * Installs the recognition database db.dat into a target folder, either copied from the app's
 * bundled asset folder or written from bytes carried by the config. install builds an instance and
 * calls runInstall, which picks the source. With no config data, the asset is copied only on an
 * app upgrade or when the file is missing. With config data, the file is always rewritten. Both
 * paths first call cleanOldFiles, which deletes a db.dat that the assets also ship or creates the
 * missing folder. isNewAppVersion both reads and overwrites the stored version code, so an upgrade
 * is reported once per version.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import docreader.model.ReaderResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Puts db.dat into targetPath, either copied from the "Regula" assets or written from bytes
 * supplied by the config.
 */
public class DatabaseInstaller {

    /**
     * Searched by cleanOldFiles and copyAsset; copyAsset also builds the asset path from the
     * literal "Regula/", so the two must stay equal.
     */
    public final String assetFolder = "Regula";
    public final String dbFileName = "db.dat";
    public final String targetPath;
    public final ReaderResult config;
    public final Context context;


    public DatabaseInstaller(Context context, String targetPath, ReaderResult config) {
        this.targetPath = targetPath;
        this.config = config;
        this.context = context;
    }

    public static void install(Context context, String targetPath, ReaderResult config) {
        new DatabaseInstaller(context, targetPath, config).runInstall();
    }

    /*
     * Deletes an old database file that is also shipped in the assets, or creates the target folder
     */
    public final void cleanOldFiles(Context context, String targetFolder) {
        // A null folder means nothing is deleted and nothing is created.
        if (targetFolder == null)
            return;
        File rootFolder = new File(targetFolder);
        if (rootFolder.exists()) {
            DocumentReaderApi.getInstance().logger.debug("Folder already exists");

            // listFiles gives null when the path is not a readable directory; then nothing is
            // deleted.
            File[] files = rootFolder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.getName().equals(dbFileName)) {
                        try {
                            // The file is removed only when the assets hold a file of the same
                            // name, so an existing db.dat with no asset to replace it is kept.
                            if (Arrays.asList(context.getAssets().list(assetFolder)).contains(file.getName())) {
                                DocumentReaderApi.getInstance().logger.debug("Deleting old support files");
                                file.delete();
                            }
                        } catch (IOException e) {
                            DocumentReaderApi.getInstance().logger.error(e);
                        }
                    }
                }
            }
        } else {
            DocumentReaderApi.getInstance().logger.debug("Creating resources folder");

            // mkdirs also creates any missing parent folders of targetPath.
            rootFolder.mkdirs();
        }
    }

    /*
     * Copies a single asset from the Regula asset folder into the target folder
     */
    public final void copyAsset(Context context, String filename) {
        // The path is built by joining with "/", so targetPath is expected without a trailing
        // separator.
        File outFile = new File(targetPath + "/" + filename);

        try {
            String assetPath = "Regula/" + filename;
            // The asset listing is checked before the output stream is opened, so a missing asset
            // leaves no empty file behind.
            if (context.getAssets().list(assetFolder) != null) {
                if (!Arrays.asList(context.getAssets().list(assetFolder)).contains(filename)) {
                    return;
                }
            } else
                return;

            try (InputStream inputStream = context.getAssets().open(assetPath);
                 OutputStream outputStream = new FileOutputStream(outFile)) {
                // Copies in 1024-byte chunks until read returns -1; a 2500-byte asset takes writes
                // of 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int read = inputStream.read(buffer);
                while (read != -1) {
                    outputStream.write(buffer, 0, read);
                    read = inputStream.read(buffer);
                }
            }
        } catch (IOException e) {
            DocumentReaderApi.getInstance().logger.error(e);
            // A partial copy would pass for an installed database on later starts.
            outFile.delete();
        }
    }

    public void runInstall() {
        File file = new File(targetPath + "/" + dbFileName);

        // No config, or a config without data, selects the bundled asset.
        if (config == null || config.getData() == null) {
            // isNewAppVersion is the left operand of the OR, so in this branch it always runs and
            // updates the stored version code, even when the file is missing.
            if (isNewAppVersion(context) || !file.exists()) {
                cleanOldFiles(context, targetPath);
                // Checked again because cleanOldFiles may have just deleted the file; if it is
                // still there, the assets lacked db.dat and the existing copy is kept.
                if (!file.exists()) {
                    DocumentReaderApi.getInstance().logger.debug("Copying " + dbFileName + " file");
                    copyAsset(context, dbFileName);
                }
            }
        } else if (config.getData() != null) {
            try {
                // The app version is not consulted here: supplied bytes always replace the file.
                cleanOldFiles(context, targetPath);

                if (!file.exists()) {
                    file.createNewFile();
                }

                // FileOutputStream truncates the existing file, so the result holds exactly the
                // config bytes.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(config.getData());
                }
            } catch (Exception e) {
                // Any failure is only logged as critical; the caller gets no signal and the file
                // may be missing or partly written.
                DocumentReaderApi.getInstance().logger.critical(e);
            }
        }
    }

    /**
     * Example: if no preference is stored yet (0) and the current code is 12, this returns true
     * and stores 12; the next call compares 12 > 12 and returns false. If the package lookup
     * fails, 0 is compared and stored, so the next successful lookup counts as an upgrade.
     */
    public final boolean isNewAppVersion(Context context) {
        int appVersionCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            DocumentReaderApi.getInstance().logger.error(e);
        }
        int storedVersionCode = PreferenceManager.getDefaultSharedPreferences(context).getInt("version_code", 0);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("version_code", appVersionCode).apply();
        return appVersionCode > storedVersionCode;
    }
}
