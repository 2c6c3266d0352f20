/*
 * Holds one animation cell: its loaded base pose, the per-frame offsets that
 * Animation2.applyTimeline writes, and the derived size, alpha and screen quad. computeTransform
 * turns these into a matrix chained to the parent cell's matrix and four transformed corner
 * points. draw sends those points, with the blend mode and opacity, to the SpriteRenderer. Each
 * Part owns scratch Matrix and Point objects that it reuses on every call.
 */
package jp.co.welrenix.core;

public class Part {
    /**
     * Alpha handed on to child cells; computeTransform sets it equal to alpha.
     */
    int worldAlpha;
    int alpha;
    int alphaScale;
    int blendMode;
    int parentBase;
    int parentOffset;
    int textureBase;
    int textureOffset;
    int frameBase;
    int frameOffset;
    int zOrderBase;
    int zOrderOffset;
    int translateXBase;
    int translateYBase;
    int translateX;
    int translateY;
    int anchorXBase;
    int anchorYBase;
    int anchorX;
    int anchorY;
    int widthBase;
    int width;
    int scaleX;
    int heightBase;
    int height;
    int scaleY;
    int rotationBase;
    int rotationOffset;
    int alphaBase;
    Matrix transform = new Matrix();
    /**
     * Four corners as x,y pairs: left-top, left-bottom, right-bottom, right-top.
     */
    int[] vertices = new int[8];
    Point tempPoint = new Point();
    Matrix rotationMatrix = new Matrix();
    Matrix translationMatrix = new Matrix();

    /**
     * The parent index is parentBase + parentOffset; -1 marks a root cell.
     */
    void computeTransform(Animation2 animation) {
        if (this.parentBase + this.parentOffset != -1) {
            // A child's size multiplies its own base, its own scale and the parent's size, then
            // divides by scaleBase twice; the long keeps this triple product from overflowing int.
            // widthBase 100, scaleX 100, parent width 50 and scaleBase 100 give 50.
            this.width = (int) ((((long) this.widthBase * this.scaleX * animation.cells[this.parentBase + this.parentOffset].width) / animation.scaleBase) / animation.scaleBase);
            this.height = (int) ((((long) this.heightBase * this.scaleY * animation.cells[this.parentBase + this.parentOffset].height) / animation.scaleBase) / animation.scaleBase);
            this.alpha = (int) ((((long) this.alphaBase * this.alphaScale * animation.cells[this.parentBase + this.parentOffset].worldAlpha) / animation.alphaBase) / animation.alphaBase);
            this.worldAlpha = (int) ((((long) this.alphaBase * this.alphaScale * animation.cells[this.parentBase + this.parentOffset].worldAlpha) / animation.alphaBase) / animation.alphaBase);
        } else {
            // A root takes only its own scale: widthBase 64, scaleX 150 and scaleBase 100 give 96.
            this.width = (this.widthBase * this.scaleX) / animation.scaleBase;
            this.height = (this.heightBase * this.scaleY) / animation.scaleBase;
            this.alpha = this.worldAlpha = (this.alphaBase * this.alphaScale) / animation.alphaBase;
        }
        // Vertices are rebuilt only for textured cells; draw skips untextured ones.
        if (this.textureBase + this.textureOffset != -1) {
            // The anchor is in scaleBase units of width, so anchor 50 with width 96 puts the left
            // edge at -48. The right edge adds width × frame pixel width / scaleBase.
            this.vertices[0] = (-(this.anchorXBase + this.anchorX) * this.width) / animation.scaleBase;
            this.vertices[2] = this.vertices[0];
            this.vertices[4] = ((this.width * animation.textures[this.textureBase + this.textureOffset].getFrame(this.frameBase + this.frameOffset).width) / animation.scaleBase) + this.vertices[0];
            this.vertices[6] = this.vertices[4];
            this.vertices[1] = (-(this.anchorYBase + this.anchorY) * this.height) / animation.scaleBase;
            this.vertices[7] = this.vertices[1];
            this.vertices[3] = ((this.height * animation.textures[this.textureBase + this.textureOffset].getFrame(this.frameBase + this.frameOffset).height) / animation.scaleBase) + this.vertices[1];
            this.vertices[5] = this.vertices[3];
        }
        // Rotation is converted so that angleBase units make 360: a rotation of 90 with angleBase
        // 360 gives 90.
        this.rotationMatrix.setRotation(360.0f * (this.rotationBase + this.rotationOffset) / animation.angleBase);
        if (this.parentBase + this.parentOffset != -1) {
            // A child's translation is scaled by the parent's size; a root uses only the animated
            // translateX and translateY.
            this.translationMatrix.setTranslation(((this.translateXBase + this.translateX) * animation.cells[this.parentBase + this.parentOffset].width) / animation.scaleBase, ((this.translateYBase + this.translateY) * animation.cells[this.parentBase + this.parentOffset].height) / animation.scaleBase);
        } else {
            this.translationMatrix.setTranslation(this.translateX, this.translateY);
        }
        // Composed in the order parent transform, then translation, then rotation.
        this.transform.reset();
        if (this.parentBase + this.parentOffset != -1) {
            this.transform.multiply(animation.cells[this.parentBase + this.parentOffset].transform);
        }
        this.transform.multiply(this.translationMatrix);
        this.transform.multiply(this.rotationMatrix);
        for (int i = 0; i < 4; i++) {
            this.transform.transformPoint(this.vertices[i * 2], this.vertices[(i * 2) + 1], this.tempPoint);
            this.vertices[i * 2] = this.tempPoint.x;
            this.vertices[(i * 2) + 1] = this.tempPoint.y;
        }
    }

    /**
     * Skips untextured cells. Blend codes 0–3 map to renderer modes 0, 1, 3 and 4; any other code
     * leaves the renderer's current mode.
     */
    void draw(Animation2 animation, SpriteRenderer spriteRenderer, int x, int y) {
        if (this.textureBase + this.textureOffset != -1) {
            if (this.blendMode == 0) {
                spriteRenderer.setBlendMode(0);
            } else if (this.blendMode == 1) {
                spriteRenderer.setBlendMode(1);
            } else if (this.blendMode == 2) {
                spriteRenderer.setBlendMode(3);
            } else if (this.blendMode == 3) {
                spriteRenderer.setBlendMode(4);
            }
            // Rescales opacity to 0–255: alpha 50 with alphaBase 100 gives 127.
            spriteRenderer.setOpacity((this.alpha * 255) / animation.alphaBase);
            spriteRenderer.drawTextureQuadFrame(animation.textures[this.textureBase + this.textureOffset], this.vertices[0] + x, this.vertices[1] + y, this.vertices[2] + x, this.vertices[3] + y, this.vertices[4] + x, this.vertices[5] + y, this.vertices[6] + x, this.vertices[7] + y, this.frameOffset + this.frameBase);
        }
    }
}
