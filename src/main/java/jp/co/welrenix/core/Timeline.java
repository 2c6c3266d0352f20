package jp.co.welrenix.core;

import jp.co.welrenix.library.core.io.TableReader;

public class Timeline {
    Track[] tracks;
    int trackCount;

    public void clear() {
        this.tracks = null;
    }

    public boolean load(String str) {
        TableReader reader = new TableReader();
        boolean z = false;
        clear();
        if (reader.open(str)) {
            reader.readLine();
            int parseInt = Integer.parseInt(reader.readLine());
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
                for (int i2 = 0; i2 < this.tracks[i].keyCount; i2++) {
                    reader.next();
                    this.tracks[i].keys[i2] = new Keyframe();
                    this.tracks[i].keys[i2].time = reader.readInt(0);
                    this.tracks[i].keys[i2].value = reader.readInt(1);
                    this.tracks[i].keys[i2].easing = reader.readInt(2);
                    if (parseInt >= 1) {
                        this.tracks[i].keys[i2].easingExponent = reader.readInt(3);
                    } else {
                        this.tracks[i].keys[i2].easingExponent = 0;
                    }
                }
            }
            reader.close();
            z = true;
        }
        return z;
    }
}
