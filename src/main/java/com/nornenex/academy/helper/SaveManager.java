/*
 * Stores and reloads one string per file name, choosing where and how by API level. On API 27 and
 * up (SDK_INT greater than O, which is 26), the text goes as raw bytes into a private file in the
 * app's files directory. Below that, it is Java-serialized into Shucada/Doc on external storage.
 * saveData and loadData both first create the Shucada and Doc folders under the matching root,
 * then write or read, so a value is found only under the same file name on the same branch.
 */
package com.nornenex.academy.helper;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class SaveManager {
    public void saveData(Context context, String filename, String string) {

        try {
            // Greater than O means API 27 and up, so on API 26 itself the external-storage branch
            // runs. mkdirs returns false when a folder already exists and the result is not
            // checked, so repeated calls do nothing further.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                File pgeq_dir = new File(context.getFilesDir() + File.separator + "Shucada");
                pgeq_dir.mkdirs();//It will create directory
                File pgeq_dir2 = new File(context.getFilesDir() + File.separator + "Shucada" + File.separator + "Doc");
                pgeq_dir2.mkdirs();//It will create directory
            } else {
                File pgeq_dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Shucada");
                pgeq_dir.mkdirs();//It will create directory
                File pgeq_dir2 = new File(Environment.getExternalStorageDirectory() + File.separator + "Shucada" + File.separator + "Doc");
                pgeq_dir2.mkdirs();//It will create directory
            }
        } catch (Exception ex) {
            System.out.println("Error create directory : " + ex);
        }
        try {
            // On this branch the file itself is written by openFileOutput into the root of the
            // files directory, not into the folders created above.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                try {
                    // MODE_PRIVATE replaces any earlier content of the file. getBytes uses the
                    // platform default charset, the same one the reader in loadData uses. Failures
                    // here only print a stack trace and never reach the outer catch.
                    FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
                    fos.write(string.getBytes());
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Below API 27 the string is stored as a serialized String object, so the file can
                // only be read back through ObjectInputStream as loadData does, not as plain text.
                FileOutputStream fileOut = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + "Shucada" + File.separator + "Doc" + File.separator + filename);
                ObjectOutputStream out = new ObjectOutputStream(fileOut);
                out.writeObject(string);
                out.close();
                fileOut.close();
            }
        } catch (Exception ex) {
            System.out.println("Error Save : " + ex);
        }
    }

    public String loadData(Context context, String filename) {
        // Starting from a non-null value means that on API 27 and up a missing file returns this
        // starting value rather than null.
        String loadJson = "";
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                File pgeq_dir = new File(context.getFilesDir() + File.separator + "Shucada");
                pgeq_dir.mkdirs();//It will create directory
                File pgeq_dir2 = new File(context.getFilesDir() + File.separator + "Shucada" + File.separator + "Doc");
                pgeq_dir2.mkdirs();//It will create directory
            } else {
                File pgeq_dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Shucada");
                pgeq_dir.mkdirs();//It will create directory
                File pgeq_dir2 = new File(Environment.getExternalStorageDirectory() + File.separator + "Shucada" + File.separator + "Doc");
                pgeq_dir2.mkdirs();//It will create directory
            }
        } catch (Exception ex) {
            System.out.println("Error create directory : " + ex);
        }
        try {
            // Every exception on this path is caught by the inner catch, so the method returns
            // whatever text was appended before the failure and never null.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                try {
                    // Read as characters, so a character split across two reads is decoded whole.
                    InputStreamReader fis = new InputStreamReader(context.openFileInput(filename));
                    StringBuffer fileContent = new StringBuffer("");

                    char[] buffer = new char[1024];

                    int read;
                    // Each pass appends up to 1024 chars; for example, a 2500-char file arrives in
                    // chunks of 1024, 1024 and 452.
                    while ((read = fis.read(buffer)) != -1) {
                        fileContent.append(new String(buffer, 0, read));
                        loadJson += new String(buffer, 0, read);
                    }
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                FileInputStream fileIn = new FileInputStream(Environment.getExternalStorageDirectory() + File.separator + "Shucada" + File.separator + "Doc" + File.separator + filename);
                // readObject would otherwise load whatever class the stream names. Overriding
                // resolveClass limits the stream to java.lang.String, the only type saveData
                // writes, and any other class or a proxy class throws InvalidClassException, which
                // the outer catch turns into null.
                ObjectInputStream in = new ObjectInputStream(fileIn) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if (!String.class.getName().equals(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "Unexpected class in saved data");
                        }
                        return super.resolveClass(desc);
                    }

                    @Override
                    protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                        throw new InvalidClassException("Unexpected proxy class in saved data");
                    }
                };
                loadJson = (String) in.readObject();
                in.close();
                fileIn.close();
            }
        } catch (Exception ex) {
            // Only failures on the pre-API-27 path reach here, for example a missing file, so
            // callers have to handle a null return.
            System.out.println("Error Load : " + ex);
            return null;
        }
        return loadJson;
    }
}
