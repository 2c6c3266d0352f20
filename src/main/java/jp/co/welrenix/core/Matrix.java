/*
 * Provides a 3x3 float matrix for 2D affine transforms of integer points. The set methods
 * overwrite all nine entries, and multiply composes another matrix into this one in place.
 * transformPoint applies only the top two rows.
 */
package jp.co.welrenix.core;

public class Matrix 
{
    /**
     * Row-major: entry (r, c) is at r*3+c, and indexes 2 and 5 hold the translation.
     */
    float[] values = new float[9];
    
    public Matrix() {
        reset();
    }

    public void reset() {
        values[0] = 1.0f;
        values[1] = 0.0f;
        values[2] = 0.0f;
        values[3] = 0.0f;
        values[4] = 1.0f;
        values[5] = 0.0f;
        values[6] = 0.0f;
        values[7] = 0.0f;
        values[8] = 1.0f;
    }
    
    /**
     * Angle x goes to MathUtil.cosDeg and sinDeg; if those give 0 and 1 for 90, the point (1,0)
     * maps to (0,1).
     */
    public void setRotation(float x) {
        values[0] = MathUtil.cosDeg(x);
        values[1] = -MathUtil.sinDeg(x);
        values[2] = 0.0f;
        values[3] = MathUtil.sinDeg(x);
        values[4] = MathUtil.cosDeg(x);
        values[5] = 0.0f;
        values[6] = 0.0f;
        values[7] = 0.0f;
        values[8] = 1.0f;
    }
    
    /**
     * A translation of dx 5 and dy -2 maps (1,1) to (6,-1).
     */
    public void setTranslation(float dx, float dy) {
        values[0] = 1.0f;
        values[1] = 0.0f;
        values[2] = dx;
        values[3] = 0.0f;
        values[4] = 1.0f;
        values[5] = dy;
        values[6] = 0.0f;
        values[7] = 0.0f;
        values[8] = 1.0f;
    }
    
    /**
     * The third row is ignored, and the int cast truncates toward zero: 2.7 becomes 2 and -2.7
     * becomes -2.
     */
    public void transformPoint(int x, int y, Point p) {
        p.x = (int)(values[0]*x + values[1]*y + values[2]);
        p.y = (int)(values[3]*x + values[4]*y + values[5]);
    }
    
    /**
     * Computes this = this * b, so b acts on points first: a rotation times a translation
     * translates, then rotates. All nine products are computed before any entry is written, so b
     * may be this same matrix.
     */
    public void multiply(Matrix b) {
        float m00 = values[0]*b.values[0] + values[1]*b.values[3] + values[2]*b.values[6];
        float m01 = values[0]*b.values[1] + values[1]*b.values[4] + values[2]*b.values[7];
        float m02 = values[0]*b.values[2] + values[1]*b.values[5] + values[2]*b.values[8];
        float m10 = values[3]*b.values[0] + values[4]*b.values[3] + values[5]*b.values[6];
        float m11 = values[3]*b.values[1] + values[4]*b.values[4] + values[5]*b.values[7];
        float m12 = values[3]*b.values[2] + values[4]*b.values[5] + values[5]*b.values[8];
        float m20 = values[6]*b.values[0] + values[7]*b.values[3] + values[8]*b.values[6];
        float m21 = values[6]*b.values[1] + values[7]*b.values[4] + values[8]*b.values[7];
        float m22 = values[6]*b.values[2] + values[7]*b.values[5] + values[8]*b.values[8];
        values[0] = m00;
        values[1] = m01;
        values[2] = m02;
        values[3] = m10;
        values[4] = m11;
        values[5] = m12;
        values[6] = m20;
        values[7] = m21;
        values[8] = m22;
    }  
}
