package jp.co.welrenix.core;

import jp.co.welrenix.library.core.io.TableReader;

public class Animation2 {
    Texture[] textures;
    Part[] cells;
    int cellCount;
    int[] drawOrder;
    int[] depthKeys;
    int scaleBase;
    int angleBase;
    int alphaBase;
    CellBinding[] links;
    int linkCount;

    public void clear() {
        this.cellCount = 0;
        this.cells = null;
        this.drawOrder = null;
        this.depthKeys = null;
        this.links = null;
    }

    public void draw(SpriteRenderer spriteRenderer, int i, int i2) {
        for (int i3 = 0; i3 < this.cellCount; i3++) {
            this.cells[this.drawOrder[i3]].draw(this, spriteRenderer, i, i2);
        }
    }

    public void applyFrame(Timeline timeline, int i) {
        applyTimeline(timeline, i, 0, 1);
    }

    public void applyTimeline(Timeline timeline, int i, int i2, int i3) {
        int i4 = 0;
        int i5 = i;
        for (int i6 = 0; i6 < this.cellCount; i6++) {
            Part part = this.cells[i6];
            this.cells[i6].parentOffset = 0;
            part.textureOffset = 0;
            this.cells[i6].frameOffset = 0;
            this.cells[i6].zOrderOffset = 0;
            Part part2 = this.cells[i6];
            this.cells[i6].translateY = 0;
            part2.translateX = 0;
            Part part3 = this.cells[i6];
            this.cells[i6].anchorY = 0;
            part3.anchorX = 0;
            Part part4 = this.cells[i6];
            this.cells[i6].scaleY = this.scaleBase;
            part4.scaleX = this.scaleBase;
            Part part5 = this.cells[i6];
            this.cells[i6].alphaScale = this.alphaBase;
            part5.rotationOffset = 0;
        }
        if (timeline != null) {
            for (int i7 = 0; i7 < timeline.trackCount; i7++) {
                int i8 = timeline.tracks[i7].keys[0].time;
                int i9 = timeline.tracks[i7].keys[timeline.tracks[i7].keyCount - 1].time;
                if (i5 >= i8) {
                    if (i5 < i9 || i8 == i9) {
                        i4 = i5;
                    } else if (timeline.tracks[i7].loopCount == -1) {
                        i4 = ((i5 - i8) % (i9 - i8)) + i8;
                    } else if (timeline.tracks[i7].loopCount < 1) {
                        i4 = i9;
                    } else if (((i5 - i8) / (i9 - i8)) < timeline.tracks[i7].loopCount) {
                        i4 = ((i5 - i8) % (i9 - i8)) + i8;
                    } else {
                        i4 = i9;
                    }
                    int i10 = i8 == i9 ? timeline.tracks[i7].keys[0].value : i4 == i9 ? timeline.tracks[i7].keys[timeline.tracks[i7].keyCount - 1].value : 0;
                    if (i8 != i9 && i4 != i9) {
                        for (int i11 = 0; i11 < timeline.tracks[i7].keyCount - 1; i11++) {
                            int i12 = timeline.tracks[i7].keys[i11].time;
                            int i13 = timeline.tracks[i7].keys[i11 + 1].time;
                            if (i4 >= i12 && i4 < i13) {
                                if (timeline.tracks[i7].keys[i11].easing == 0) {
                                    i10 = ((timeline.tracks[i7].keys[i11 + 1].value - timeline.tracks[i7].keys[i11].value) * (((i4 - i12) * i3) + i2)) / ((i13 - i12) * i3) + timeline.tracks[i7].keys[i11].value;
                                    break;
                                } else if (timeline.tracks[i7].keys[i11].easing == 1) {
                                    i10 = timeline.tracks[i7].keys[i11].value;
                                    break;
                                } else if (timeline.tracks[i7].keys[i11].easing == 2) {
                                    if (timeline.tracks[i7].keys[i11].easingExponent >= 0) {
                                        i10 = (int) (timeline.tracks[i7].keys[i11].value + ((1.0d - Math.sqrt(1.0d - Math.pow((double) (((i4 - i12) * i3) + i2) / ((i13 - i12) * i3), timeline.tracks[i7].keys[i11].easingExponent))) * (timeline.tracks[i7].keys[i11 + 1].value - timeline.tracks[i7].keys[i11].value)));
                                        break;
                                    } else {
                                        i10 = (int) (timeline.tracks[i7].keys[i11].value + (Math.sqrt(1.0d - Math.pow(1.0d - ((double) (((i4 - i12) * i3) + i2) / ((i13 - i12) * i3)), -timeline.tracks[i7].keys[i11].easingExponent)) * (timeline.tracks[i7].keys[i11 + 1].value - timeline.tracks[i7].keys[i11].value)));
                                        break;
                                    }
                                } else {
                                    // unknown easing: value stays 0
                                    break;
                                }
                            }
                        }
                    }
                    switch (timeline.tracks[i7].property) {
                        case 0:
                            this.cells[timeline.tracks[i7].target].parentOffset = i10 - this.cells[timeline.tracks[i7].target].parentBase;
                            break;
                        case 1:
                            this.cells[timeline.tracks[i7].target].textureOffset = i10 - this.cells[timeline.tracks[i7].target].textureBase;
                            break;
                        case 2:
                            this.cells[timeline.tracks[i7].target].frameOffset = i10 - this.cells[timeline.tracks[i7].target].frameBase;
                            break;
                        case 3:
                            this.cells[timeline.tracks[i7].target].zOrderOffset = i10 - this.cells[timeline.tracks[i7].target].zOrderBase;
                            break;
                        case 4:
                            this.cells[timeline.tracks[i7].target].translateX = i10;
                            break;
                        case 5:
                            this.cells[timeline.tracks[i7].target].translateY = i10;
                            break;
                        case 6:
                            this.cells[timeline.tracks[i7].target].anchorX = i10;
                            break;
                        case 7:
                            this.cells[timeline.tracks[i7].target].anchorY = i10;
                            break;
                        case 8:
                            this.cells[timeline.tracks[i7].target].scaleY = i10;
                            this.cells[timeline.tracks[i7].target].scaleX = i10;
                            break;
                        case 9:
                            this.cells[timeline.tracks[i7].target].scaleX = i10;
                            break;
                        case 10:
                            this.cells[timeline.tracks[i7].target].scaleY = i10;
                            break;
                        case 11:
                            this.cells[timeline.tracks[i7].target].rotationOffset = i10;
                            break;
                        case 12:
                            this.cells[timeline.tracks[i7].target].alphaScale = i10;
                            break;
                    }
                }
            }
        }
        for (int i15 = 0; i15 < this.cellCount; i15++) {
            this.cells[i15].computeTransform(this);
        }
        for (int i16 = 0; i16 < this.cellCount; i16++) {
            this.drawOrder[i16] = i16;
            this.depthKeys[i16] = this.cells[i16].zOrderBase + this.cells[i16].zOrderOffset;
        }
        // insertion sort of the draw order by depth
        for (int i17 = 1; i17 < this.cellCount; i17++) {
            int i18 = this.drawOrder[i17];
            int i19 = this.depthKeys[i17];
            int i20 = i17 - 1;
            while (i20 >= 0 && this.depthKeys[i20] > i19) {
                this.drawOrder[i20 + 1] = this.drawOrder[i20];
                this.depthKeys[i20 + 1] = this.depthKeys[i20];
                i20--;
            }
            this.drawOrder[i20 + 1] = i18;
            this.depthKeys[i20 + 1] = i19;
        }
    }

    public void setTextures(Texture[] textureArr) {
        this.textures = textureArr;
    }

    public boolean load(String str) {
        TableReader reader = new TableReader();
        boolean z = false;
        clear();
        if (reader.open(str)) {
            reader.readLine();
            reader.next();
            int readInt = reader.readInt(0);
            reader.next();
            this.cellCount = reader.readInt(0);
            this.cells = new Part[this.cellCount];
            this.drawOrder = new int[this.cellCount];
            this.depthKeys = new int[this.cellCount];
            for (int i = 0; i < this.cellCount; i++) {
                reader.next();
                this.cells[i] = new Part();
                this.cells[i].parentBase = reader.readInt(0);
                this.cells[i].textureBase = reader.readInt(1);
                this.cells[i].frameBase = reader.readInt(2);
                this.cells[i].zOrderBase = reader.readInt(3);
                this.cells[i].translateXBase = reader.readInt(4);
                this.cells[i].translateYBase = reader.readInt(5);
                this.cells[i].anchorXBase = reader.readInt(6);
                this.cells[i].anchorYBase = reader.readInt(7);
                this.cells[i].widthBase = reader.readInt(8);
                this.cells[i].heightBase = reader.readInt(9);
                this.cells[i].rotationBase = reader.readInt(10);
                this.cells[i].alphaBase = reader.readInt(11);
                if (readInt >= 2) {
                    this.cells[i].blendMode = reader.readInt(12);
                } else {
                    this.cells[i].blendMode = 0;
                }
            }
            if (readInt >= 1) {
                reader.next();
                this.scaleBase = reader.readInt(0);
                this.angleBase = reader.readInt(1);
                this.alphaBase = reader.readInt(2);
            } else {
                this.scaleBase = 100;
                this.angleBase = 360;
                this.alphaBase = 255;
            }
            if (readInt >= 3) {
                reader.next();
                this.linkCount = reader.readInt(0);
                this.links = new CellBinding[this.linkCount];
                for (int i2 = 0; i2 < this.linkCount; i2++) {
                    reader.next();
                    this.links[i2] = new CellBinding();
                    this.links[i2].cellIndex = reader.readInt(0);
                    this.links[i2].cell = this.cells[this.links[i2].cellIndex];
                    this.links[i2].anchorX = reader.readInt(1);
                    this.links[i2].anchorY = reader.readInt(2);
                    this.links[i2].scaleX = reader.readInt(3);
                    this.links[i2].scaleY = reader.readInt(4);
                    this.links[i2].rotation = reader.readInt(5);
                }
            } else {
                this.linkCount = 0;
            }
            reader.close();
            z = true;
        }
        return z;
    }
}
