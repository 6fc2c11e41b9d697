/*
 * Small file helpers over path strings: reading a whole file as UTF-8 text, writing or appending
 * text into a directory created on demand, and listing or inspecting entries. read and writeFile
 * report failure through null or false and print the stack trace instead of throwing. readBytes is
 * the shared stream reader, also used by GifDecoder, and leaves closing the stream to its caller.
 */
package com.ralnelin.reader.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文本文件读写（UTF-8）
 */
public class FileUtils {
    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean isFile(String path) {
        return new File(path).isFile();
    }

    /**
     * 读取失败返回 null
     */
    public static String read(String path) {
        File file = new File(path);
        // Missing paths and directories both return null without opening a stream.
        if (!file.isFile()) {
            return null;
        }
        // try-with-resources closes the stream here, because readBytes leaves it open.
        try (InputStream in = new FileInputStream(file)) {
            return new String(readBytes(in), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读完整个输入流（不关闭）
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 only at end of stream; each pass copies just the n bytes read, so a
        // short last chunk adds no stale bytes from the buffer.
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * 写入 dir/name，目录不存在时创建
     */
    public static boolean writeFile(String dir, String name, String text, boolean append) {
        File folder = new File(dir);
        // The result is not checked; if the directory still does not exist, opening the stream
        // fails below and false is returned.
        folder.mkdirs();
        // append true adds to the end of an existing file; false replaces its content.
        try (OutputStream out = new FileOutputStream(new File(folder, name), append)) {
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 最后修改时间（毫秒），文件不存在时为 0
     */
    public static long getFileTime(String path) {
        return new File(path).lastModified();
    }

    public static List<String> listFileNames(String dir) {
        List<String> names = new ArrayList<>();
        // list returns null when dir is not a directory or cannot be read, which gives an empty
        // list here.
        String[] files = new File(dir).list();
        if (files != null) {
            for (String name : files) {
                names.add(name);
            }
        }
        return names;
    }
}
