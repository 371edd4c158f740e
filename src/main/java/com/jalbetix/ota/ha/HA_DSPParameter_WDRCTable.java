/*
 * Splits a WDRC table's content into number_of_element equal slices, then joins them back in order
 * to rebuild the image bytes.
 */
package com.jalbetix.ota.ha;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * The WDRC table of a hearing-aid image (header_ha_wdrc_table_t's content): number_of_element
 * elements of the same size, in order.
 */
public class HA_DSPParameter_WDRCTable {

    public int number_of_element;
    private final byte[][] elements;

    public HA_DSPParameter_WDRCTable(byte[] content, byte numberOfElement, short sizeOfElement) {
        // The count byte is read unsigned, so 0xFF gives 255 elements, not -1.
        number_of_element = numberOfElement & 0xFF;
        elements = new byte[number_of_element][];
        for (int i = 0; i < number_of_element; i++) {
            // Element i covers bytes i*size up to (i+1)*size. With size 4, element 2 is bytes 8 to
            // 11. copyOfRange zero-fills any part of a slice past the end of content, as long as
            // the slice starts within it.
            elements[i] = Arrays.copyOfRange(content, i * sizeOfElement, (i + 1) * sizeOfElement);
        }
    }

    public byte[] toImageData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] element : elements) {
            out.write(element, 0, element.length);
        }
        return out.toByteArray();
    }
}
