/*
 * Line reader over an asset opened through Engine's context; open must succeed before readLine,
 * next or close, next splits the following line into fields and readInt parses one of them.
 */
package jp.co.welrenix.library.core.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import jp.co.welrenix.core.Engine;

/**
 * Reads a text table from the assets: one record a line, fields split by commas.
 */
public class TableReader {
    BufferedReader reader;
    String[] fields;

    public boolean open(String name) {
        try {
            reader = new BufferedReader(new InputStreamReader(Engine.getInstance().context.getAssets().open(name)));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public String readLine() {
        try {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    public void next() {
        // next expects a line to remain; split drops trailing empty fields, so "1,2,," gives two.
        fields = readLine().split(",");
    }

    public int readInt(int index) {
        // Spaces are trimmed, so " 12" gives 12; other text throws NumberFormatException.
        return Integer.parseInt(fields[index].trim());
    }

    public void close() {
        try {
            reader.close();
        } catch (IOException e) {
        }
    }
}
