/*
 * Stores and reads one string per file name in a fixed folder, GLC Data/Doc, at the root of
 * external storage. saveData writes the string with Java object serialization, so the file holds
 * serialized stream bytes rather than raw text. loadData reads it back through a stream that
 * admits only String. Both methods create the folders first if absent, so either can run first.
 * Neither throws: failures are printed, and a failed load returns null.
 */
package com.nornenex.glc.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;

public class SaveManager {
    public SaveManager(){

    }

    /**
     * path is joined under Doc as given. A name with separators points into subfolders that are
     * not created here.
     */
    public void saveData(Context context, String path, String json){
        try {
            // The mkdirs result is not checked; if creation fails, the write below fails and is
            // printed instead.
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "GLC Data");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File folder_doc = new File(Environment.getExternalStorageDirectory() + File.separator + "GLC Data" + File.separator + "Doc");
            if (!folder_doc.exists()) {
                folder_doc.mkdirs();
            }
        } catch (Exception e) {
            System.out.println("Error create directory");
        }

        try {
            // FileOutputStream truncates an existing file, so each save replaces the previous
            // string stored under that name.
            FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + "GLC Data" + File.separator + "Doc" + File.separator + path);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(json);
            oos.close();
            fos.close();
        } catch (Exception e) {
            System.out.println("Error Save : " + e);
        }
    }

    public String loadData(Context context, String path) {
        // Stays null unless a read completes, so a missing file, a stream error or rejected
        // content all give null.
        String in = null;
        try {
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "GLC Data");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File folder_doc = new File(Environment.getExternalStorageDirectory() + File.separator + "GLC Data" + File.separator + "Doc");
            if (!folder_doc.exists()) {
                folder_doc.mkdirs();
            }
        } catch (Exception e) {
            System.out.println("Error create directory");
        }

        try {
            FileInputStream fis = new FileInputStream(Environment.getExternalStorageDirectory() + File.separator + "GLC Data" + File.separator + "Doc" + File.separator + path);
            ObjectInputStream ois = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Any class descriptor other than String aborts the read with
                    // InvalidClassException before that class is loaded, so objects of other types
                    // are never built.
                    if (!String.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in stored data");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    // Dynamic proxies are refused outright, since no proxy can be a String.
                    throw new InvalidClassException("Unexpected proxy class in stored data");
                }
            };
            in = (String) ois.readObject();
            ois.close();
            fis.close();
            return in;
        } catch(Exception e) {
            System.out.println("Error Load : " + e);
        }
        return in;
    }
}
