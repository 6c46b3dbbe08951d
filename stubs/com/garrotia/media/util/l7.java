// Stand-in for the engine's background image painter (stretches an image's middle over an area).
package com.garrotia.media.util;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import com.garrotia.media.image.b1;
import com.garrotia.media.image.ju;

public class l7 extends ju implements b1 {
    public l7 (BufferedImage image) {
        super(image);
    }

    /**
     * Paints the image over the area: corners as they are, edges and middle stretched (a third
     * of the image each way).
     */
    public void a (Graphics g, int x, int y, int width, int height) {
        int iw = _image.getWidth(), ih = _image.getHeight();
        int cw = Math.min(iw / 3, width / 2), ch = Math.min(ih / 3, height / 2);
        int[] sx = { 0, cw, iw - cw, iw }, sy = { 0, ch, ih - ch, ih };
        int[] dx = { x, x + cw, x + width - cw, x + width };
        int[] dy = { y, y + ch, y + height - ch, y + height };
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                g.drawImage(_image, dx[col], dy[row], dx[col + 1], dy[row + 1],
                    sx[col], sy[row], sx[col + 1], sy[row + 1], null);
            }
        }
    }

}
