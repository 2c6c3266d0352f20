/*
 * Loads the animation tracks that Animation2.applyTimeline evaluates. Each track names a target
 * cell index, a property code and a loop count, followed by its keyframes.
 */
package jp.co.welrenix.core;

import jp.co.welrenix.library.core.io.TableReader;

public class Timeline {
    Track[] tracks;
    int trackCount;

    public void clear() {
        this.tracks = null;
    }

    /**
     * Returns false when the file cannot be opened. Layout: a header line, a version line, a track
     * count row, then for each track a target/property/loop row, a key count row and the key rows.
     */
    public boolean load(String name) {
        TableReader reader = new TableReader();
        boolean loaded = false;
        clear();
        if (reader.open(name)) {
            reader.readLine();
            // The second line must be an integer, or Integer.parseInt throws; from version 1, keys
            // carry an easing exponent column.
            int version = Integer.parseInt(reader.readLine());
            reader.next();
            this.trackCount = reader.readInt(0);
            this.tracks = new Track[this.trackCount];
            for (int i = 0; i < this.trackCount; i++) {
                reader.next();
                this.tracks[i] = new Track();
                this.tracks[i].target = reader.readInt(0);
                this.tracks[i].property = reader.readInt(1);
                this.tracks[i].loopCount = reader.readInt(2);
                reader.next();
                this.tracks[i].keyCount = reader.readInt(0);
                this.tracks[i].keys = new Keyframe[this.tracks[i].keyCount];
                for (int k = 0; k < this.tracks[i].keyCount; k++) {
                    reader.next();
                    this.tracks[i].keys[k] = new Keyframe();
                    this.tracks[i].keys[k].time = reader.readInt(0);
                    this.tracks[i].keys[k].value = reader.readInt(1);
                    this.tracks[i].keys[k].easing = reader.readInt(2);
                    if (version >= 1) {
                        this.tracks[i].keys[k].easingExponent = reader.readInt(3);
                    } else {
                        this.tracks[i].keys[k].easingExponent = 0;
                    }
                }
            }
            reader.close();
            loaded = true;
        }
        return loaded;
    }
}
