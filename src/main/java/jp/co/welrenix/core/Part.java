package jp.co.welrenix.core;

public class Part {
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
    int[] vertices = new int[8];
    Point tempPoint = new Point();
    Matrix rotationMatrix = new Matrix();
    Matrix translationMatrix = new Matrix();

    void computeTransform(Animation2 animation) {
        int i;
        int i2;
        if (this.parentBase + this.parentOffset != -1) {
            i = (int) ((((long) this.widthBase * this.scaleX * animation.cells[this.parentBase + this.parentOffset].width) / animation.scaleBase) / animation.scaleBase);
            this.width = (int) ((((long) this.widthBase * this.scaleX * animation.cells[this.parentBase + this.parentOffset].width) / animation.scaleBase) / animation.scaleBase);
            i2 = (int) ((((long) this.heightBase * this.scaleY * animation.cells[this.parentBase + this.parentOffset].height) / animation.scaleBase) / animation.scaleBase);
            this.height = (int) ((((long) this.heightBase * this.scaleY * animation.cells[this.parentBase + this.parentOffset].height) / animation.scaleBase) / animation.scaleBase);
            this.alpha = (int) ((((long) this.alphaBase * this.alphaScale * animation.cells[this.parentBase + this.parentOffset].worldAlpha) / animation.alphaBase) / animation.alphaBase);
            this.worldAlpha = (int) ((((long) this.alphaBase * this.alphaScale * animation.cells[this.parentBase + this.parentOffset].worldAlpha) / animation.alphaBase) / animation.alphaBase);
        } else {
            i = (this.widthBase * this.scaleX) / animation.scaleBase;
            this.width = i;
            i2 = (this.heightBase * this.scaleY) / animation.scaleBase;
            this.height = i2;
            this.alpha = this.worldAlpha = (this.alphaBase * this.alphaScale) / animation.alphaBase;
        }
        if (this.textureBase + this.textureOffset != -1) {
            int[] iArr = this.vertices;
            iArr[0] = (-(this.anchorXBase + this.anchorX) * i) / animation.scaleBase;
            iArr[2] = iArr[0];
            int[] iArr2 = this.vertices;
            iArr2[4] = ((i * animation.textures[this.textureBase + this.textureOffset].getFrame(this.frameBase + this.frameOffset).width) / animation.scaleBase) + iArr2[0];
            iArr2[6] = iArr2[4];
            iArr2[1] = (-(this.anchorYBase + this.anchorY) * i2) / animation.scaleBase;
            iArr2[7] = iArr2[1];
            int[] iArr3 = this.vertices;
            iArr3[3] = ((i2 * animation.textures[this.textureBase + this.textureOffset].getFrame(this.frameBase + this.frameOffset).height) / animation.scaleBase) + iArr3[1];
            iArr3[5] = iArr3[3];
        }
        this.rotationMatrix.setRotation(360.0f * (this.rotationBase + this.rotationOffset) / animation.angleBase);
        if (this.parentBase + this.parentOffset != -1) {
            this.translationMatrix.setTranslation(((this.translateXBase + this.translateX) * animation.cells[this.parentBase + this.parentOffset].width) / animation.scaleBase, ((this.translateYBase + this.translateY) * animation.cells[this.parentBase + this.parentOffset].height) / animation.scaleBase);
        } else {
            this.translationMatrix.setTranslation(this.translateX, this.translateY);
        }
        this.transform.reset();
        if (this.parentBase + this.parentOffset != -1) {
            this.transform.multiply(animation.cells[this.parentBase + this.parentOffset].transform);
        }
        this.transform.multiply(this.translationMatrix);
        this.transform.multiply(this.rotationMatrix);
        for (int i3 = 0; i3 < 4; i3++) {
            this.transform.transformPoint(this.vertices[i3 * 2], this.vertices[(i3 * 2) + 1], this.tempPoint);
            this.vertices[i3 * 2] = this.tempPoint.x;
            this.vertices[(i3 * 2) + 1] = this.tempPoint.y;
        }
    }

    void draw(Animation2 animation2, SpriteRenderer spriteRenderer, int i, int i2) {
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
            spriteRenderer.setOpacity((this.alpha * 255) / animation2.alphaBase);
            spriteRenderer.drawTextureQuadFrame(animation2.textures[this.textureBase + this.textureOffset], this.vertices[0] + i, this.vertices[1] + i2, this.vertices[2] + i, this.vertices[3] + i2, this.vertices[4] + i, this.vertices[5] + i2, this.vertices[6] + i, this.vertices[7] + i2, this.frameOffset + this.frameBase);
        }
    }
}
