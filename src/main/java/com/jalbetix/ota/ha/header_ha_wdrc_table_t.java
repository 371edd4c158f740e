/*
 * Frames the WDRC table as a version byte, an element count byte, a 16-bit element size, and count
 * times size content bytes, parsed into HA_DSPParameter_WDRCTable. read() uses both the count and
 * the size to decide how much content to take and passes them to the table. toImageData() does the
 * reverse: it gets the table image, takes the count from the table and derives the size by
 * division, then rejects content that does not split evenly. After writing, the public fields
 * describe the written image rather than the one that was read.
 */
package com.jalbetix.ota.ha;

import com.jalbetix.ota.util.AWDataReader;
import com.jalbetix.ota.util.BitConverter;
import com.jalbetix.ota.util.Utils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class header_ha_wdrc_table_t {

    public byte hdr_version = 0;
    public byte number_of_element = 0;
    public short size_of_element = 0;
    public byte[] content = null;


    public HA_DSPParameter_WDRCTable DSPParameter_WDRCTable;

    public static header_ha_wdrc_table_t read(byte[] data) throws Exception {
        if (data == null) {
            throw new Exception("no_data=header_ha_eq_table_t");
        }
        header_ha_wdrc_table_t rst = new header_ha_wdrc_table_t();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        AWDataReader reader = new AWDataReader(inputStream);

        rst.hdr_version = reader.ReadByte();
        rst.number_of_element = reader.ReadByte();
        rst.size_of_element = reader.ReadInt16();
        // The content length is count times size: 4 elements of 10 bytes read 40 bytes. The count
        // byte is signed, so counts above 127 read back negative.
        rst.content = reader.ReadBytes(rst.number_of_element * rst.size_of_element);
        rst.DSPParameter_WDRCTable = new HA_DSPParameter_WDRCTable(rst.content, rst.number_of_element, rst.size_of_element);
        return rst;
    }

    public byte[] toImageData() throws Exception {
        if (DSPParameter_WDRCTable == null) {
            throw new Exception("no_data=DSPParameter_WDRCTable");
        }
        content = DSPParameter_WDRCTable.toImageData();
        // The table's count is cast to a byte, so it must fit in a byte to survive the round trip.
        number_of_element = (byte) DSPParameter_WDRCTable.number_of_element;
        // With 40 bytes over 4 elements the size is 10. With 42 bytes the remainder is 2 and the
        // check below throws, after size_of_element has already been overwritten. A zero count
        // throws ArithmeticException here.
        size_of_element = (short) (content.length / number_of_element);
        if (content.length % number_of_element != 0) {
            throw new Exception("data_error=DSPParameter_WDRCTable");
        }
        List<Byte> buffer = new ArrayList<>();
        buffer.add(hdr_version);
        buffer.add(number_of_element);
        Utils.append(buffer, BitConverter.GetBytes(size_of_element));
        Utils.append(buffer, content);
        return Utils.toArray(buffer);
    }
}
