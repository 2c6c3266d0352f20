/*
 * Loads a cell-based sprite animation from a table file, poses its cells for a given time from a
 * Timeline, and draws them. load fills the cells, base units and optional bindings. applyTimeline
 * resets each cell's animated fields, writes interpolated track values into them, has every Part
 * compute its size, alpha and transformed quad, and then sorts a draw order by depth; draw walks
 * that order. setTextures must be called before applyTimeline, because Part.computeTransform reads
 * texture frame sizes. drawOrder is filled only by applyTimeline, so it must run between load and
 * the first draw.
 */
package jp.co.welrenix.core;

import jp.co.welrenix.library.core.io.TableReader;

public class Animation2 {
    /**
     * Indexed by each part's textureBase plus textureOffset.
     */
    Texture[] textures;
    Part[] cells;
    int cellCount;
    /**
     * Cell indices sorted by ascending depth; depthKeys holds the matching depths, and both arrays
     * are permuted together.
     */
    int[] drawOrder;
    int[] depthKeys;
    /**
     * scaleBase is the value that counts as 100% for scales, sizes and anchors, angleBase the
     * number of rotation units in a full turn, and alphaBase full opacity.
     */
    int scaleBase;
    int angleBase;
    int alphaBase;
    /**
     * Filled only from version 3 files; each binding keeps a reference to the cell at its index.
     */
    CellBinding[] links;
    int linkCount;

    /**
     * Drops the cells and arrays so load starts empty; the scale, angle and alpha bases and
     * linkCount are rewritten only by a successful load.
     */
    public void clear() {
        this.cellCount = 0;
        this.cells = null;
        this.drawOrder = null;
        this.depthKeys = null;
        this.links = null;
    }

    /**
     * Draws cells back to front in the order applyTimeline produced; x and y shift every quad
     * vertex.
     */
    public void draw(SpriteRenderer spriteRenderer, int x, int y) {
        for (int i = 0; i < this.cellCount; i++) {
            this.cells[this.drawOrder[i]].draw(this, spriteRenderer, x, y);
        }
    }

    /**
     * Poses at a whole frame: step 0 of 1 adds no fraction.
     */
    public void applyFrame(Timeline timeline, int time) {
        applyTimeline(timeline, time, 0, 1);
    }

    // step / steps: the part of a frame past time
    public void applyTimeline(Timeline timeline, int time, int step, int steps) {
        int localTime = 0;
        // Every cell returns to its loaded pose before tracks are applied: offsets and
        // translations are zero, scales are at scaleBase and alpha scale is at alphaBase. A
        // property with no active track therefore keeps its base value.
        for (int i = 0; i < this.cellCount; i++) {
            this.cells[i].parentOffset = 0;
            this.cells[i].textureOffset = 0;
            this.cells[i].frameOffset = 0;
            this.cells[i].zOrderOffset = 0;
            this.cells[i].translateY = 0;
            this.cells[i].translateX = 0;
            this.cells[i].anchorY = 0;
            this.cells[i].anchorX = 0;
            this.cells[i].scaleY = this.scaleBase;
            this.cells[i].scaleX = this.scaleBase;
            this.cells[i].alphaScale = this.alphaBase;
            this.cells[i].rotationOffset = 0;
        }
        if (timeline != null) {
            // Each track needs at least one key, sorted by time, because the first and last keys
            // define its span.
            for (int t = 0; t < timeline.trackCount; t++) {
                int startTime = timeline.tracks[t].keys[0].time;
                int endTime = timeline.tracks[t].keys[timeline.tracks[t].keyCount - 1].time;
                // Before the first key the track has no effect, and the cell keeps its reset
                // value.
                if (time >= startTime) {
                    // Inside the span, or when all keys share one time, the track uses the time
                    // directly.
                    if (time < endTime || startTime == endTime) {
                        localTime = time;
                    } else if (timeline.tracks[t].loopCount == -1) {
                        localTime = ((time - startTime) % (endTime - startTime)) + startTime;
                    } else if (timeline.tracks[t].loopCount < 1) {
                        localTime = endTime;
                    } else if (((time - startTime) / (endTime - startTime)) < timeline.tracks[t].loopCount) {
                        localTime = ((time - startTime) % (endTime - startTime)) + startTime;
                    } else {
                        localTime = endTime;
                    }
                    // A track whose keys share one time uses its first key, and a time held at the
                    // end uses the last key; otherwise the key search below picks the value.
                    int value = startTime == endTime ? timeline.tracks[t].keys[0].value : localTime == endTime ? timeline.tracks[t].keys[timeline.tracks[t].keyCount - 1].value : 0;
                    if (startTime != endTime && localTime != endTime) {
                        // Finds the pair with keyTime <= localTime < nextKeyTime; two keys with
                        // the same time form an empty interval and are passed over.
                        for (int k = 0; k < timeline.tracks[t].keyCount - 1; k++) {
                            int keyTime = timeline.tracks[t].keys[k].time;
                            int nextKeyTime = timeline.tracks[t].keys[k + 1].time;
                            if (localTime >= keyTime && localTime < nextKeyTime) {
                                if (timeline.tracks[t].keys[k].easing == 0) {
                                    // Linear interpolation in integer math, with step/steps added
                                    // to the elapsed time: keys (0, 0) and (10, 100) with
                                    // localTime 3 and step 1 of 2 give 100 × 7 / 20 + 0 = 35.
                                    value = ((timeline.tracks[t].keys[k + 1].value - timeline.tracks[t].keys[k].value) * (((localTime - keyTime) * steps) + step)) / ((nextKeyTime - keyTime) * steps) + timeline.tracks[t].keys[k].value;
                                    break;
                                } else if (timeline.tracks[t].keys[k].easing == 1) {
                                    // Holds this key's value until the next key.
                                    value = timeline.tracks[t].keys[k].value;
                                    break;
                                } else if (timeline.tracks[t].keys[k].easing == 2) {
                                    if (timeline.tracks[t].keys[k].easingExponent >= 0) {
                                        // With progress p = elapsed / span, value = v0 + (1 -
                                        // sqrt(1 - p^e)) × (v1 - v0), truncated to int. For keys 0
                                        // to 100, e = 2 and p = 0.5 this gives 13. Exponent 0
                                        // makes p^0 = 1, so the value jumps straight to v1.
                                        value = (int) (timeline.tracks[t].keys[k].value + ((1.0d - Math.sqrt(1.0d - Math.pow((double) (((localTime - keyTime) * steps) + step) / ((nextKeyTime - keyTime) * steps), timeline.tracks[t].keys[k].easingExponent))) * (timeline.tracks[t].keys[k + 1].value - timeline.tracks[t].keys[k].value)));
                                        break;
                                    } else {
                                        // A negative exponent mirrors the curve: v0 + sqrt(1 - (1
                                        // - p)^-e) × (v1 - v0). For keys 0 to 100, e = -2 and p =
                                        // 0.5 this gives 86.
                                        value = (int) (timeline.tracks[t].keys[k].value + (Math.sqrt(1.0d - Math.pow(1.0d - ((double) (((localTime - keyTime) * steps) + step) / ((nextKeyTime - keyTime) * steps)), -timeline.tracks[t].keys[k].easingExponent)) * (timeline.tracks[t].keys[k + 1].value - timeline.tracks[t].keys[k].value)));
                                        break;
                                    }
                                } else {
                                    // unknown easing: value stays 0
                                    break;
                                }
                            }
                        }
                    }
                    // target indexes cells. Properties 0–3 store an offset so that base + offset
                    // equals the track value, properties 4–12 store the value itself, and 8 sets
                    // both scales; any other code is ignored.
                    switch (timeline.tracks[t].property) {
                        case 0:
                            this.cells[timeline.tracks[t].target].parentOffset = value - this.cells[timeline.tracks[t].target].parentBase;
                            break;
                        case 1:
                            this.cells[timeline.tracks[t].target].textureOffset = value - this.cells[timeline.tracks[t].target].textureBase;
                            break;
                        case 2:
                            this.cells[timeline.tracks[t].target].frameOffset = value - this.cells[timeline.tracks[t].target].frameBase;
                            break;
                        case 3:
                            this.cells[timeline.tracks[t].target].zOrderOffset = value - this.cells[timeline.tracks[t].target].zOrderBase;
                            break;
                        case 4:
                            this.cells[timeline.tracks[t].target].translateX = value;
                            break;
                        case 5:
                            this.cells[timeline.tracks[t].target].translateY = value;
                            break;
                        case 6:
                            this.cells[timeline.tracks[t].target].anchorX = value;
                            break;
                        case 7:
                            this.cells[timeline.tracks[t].target].anchorY = value;
                            break;
                        case 8:
                            this.cells[timeline.tracks[t].target].scaleY = value;
                            this.cells[timeline.tracks[t].target].scaleX = value;
                            break;
                        case 9:
                            this.cells[timeline.tracks[t].target].scaleX = value;
                            break;
                        case 10:
                            this.cells[timeline.tracks[t].target].scaleY = value;
                            break;
                        case 11:
                            this.cells[timeline.tracks[t].target].rotationOffset = value;
                            break;
                        case 12:
                            this.cells[timeline.tracks[t].target].alphaScale = value;
                            break;
                    }
                }
            }
        }
        // Cells are computed in index order, so the parent size, alpha and transform a child reads
        // come from this pass only when the parent has a lower index.
        for (int i = 0; i < this.cellCount; i++) {
            this.cells[i].computeTransform(this);
        }
        for (int i = 0; i < this.cellCount; i++) {
            this.drawOrder[i] = i;
            // Depth is zOrderBase plus the animated offset.
            this.depthKeys[i] = this.cells[i].zOrderBase + this.cells[i].zOrderOffset;
        }
        // insertion sort of the draw order by depth
        for (int i = 1; i < this.cellCount; i++) {
            int index = this.drawOrder[i];
            int depth = this.depthKeys[i];
            int j = i - 1;
            // The strict > keeps equal depths in their earlier order, so ties draw by cell index:
            // depths [5, 2, 5] give the order [1, 0, 2].
            while (j >= 0 && this.depthKeys[j] > depth) {
                this.drawOrder[j + 1] = this.drawOrder[j];
                this.depthKeys[j + 1] = this.depthKeys[j];
                j--;
            }
            this.drawOrder[j + 1] = index;
            this.depthKeys[j + 1] = depth;
        }
    }

    /**
     * Stores the array itself; parts index it by texture number.
     */
    public void setTextures(Texture[] textures) {
        this.textures = textures;
    }

    /**
     * Returns false when the file cannot be opened, leaving the animation cleared. The order of
     * next() calls fixes the layout: a version row, a cell count row, one row per cell, a
     * base-units row from version 1, and from version 3 a binding count row plus one row per
     * binding.
     */
    public boolean load(String name) {
        TableReader reader = new TableReader();
        boolean loaded = false;
        clear();
        if (reader.open(name)) {
            // Skips the header line.
            reader.readLine();
            reader.next();
            int version = reader.readInt(0);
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
                // The blend mode column exists from version 2; older files use mode 0.
                if (version >= 2) {
                    this.cells[i].blendMode = reader.readInt(12);
                } else {
                    this.cells[i].blendMode = 0;
                }
            }
            if (version >= 1) {
                reader.next();
                this.scaleBase = reader.readInt(0);
                this.angleBase = reader.readInt(1);
                this.alphaBase = reader.readInt(2);
            } else {
                // Version 0 defaults: 100 for scale, 360 units per turn, 255 for opaque.
                this.scaleBase = 100;
                this.angleBase = 360;
                this.alphaBase = 255;
            }
            if (version >= 3) {
                reader.next();
                this.linkCount = reader.readInt(0);
                this.links = new CellBinding[this.linkCount];
                for (int j = 0; j < this.linkCount; j++) {
                    reader.next();
                    this.links[j] = new CellBinding();
                    this.links[j].cellIndex = reader.readInt(0);
                    // cellIndex must lie in 0..cellCount-1; all cells exist by this point.
                    this.links[j].cell = this.cells[this.links[j].cellIndex];
                    this.links[j].anchorX = reader.readInt(1);
                    this.links[j].anchorY = reader.readInt(2);
                    this.links[j].scaleX = reader.readInt(3);
                    this.links[j].scaleY = reader.readInt(4);
                    this.links[j].rotation = reader.readInt(5);
                }
            } else {
                this.linkCount = 0;
            }
            reader.close();
            loaded = true;
        }
        return loaded;
    }
}
