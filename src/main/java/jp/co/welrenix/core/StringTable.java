package jp.co.welrenix.core;

import java.util.Hashtable;

/**
 * 文字列をキーと共に登録するテーブルです。
 */
public class StringTable {

    /**
     * This is a Hashtable, so a null key or value makes put throw NullPointerException.
     */
    Hashtable map = new Hashtable();

    /**
     * 文字列をテーブルに追加します。
     *
     * @param key   テーブルに格納する文字列を指し示すキーです。
     * @param value テーブルに格納する文字列です。
     */
    public void put(String key, String value) {
        map.put(key, value);
    }
}
