/*
 * Wraps the DSP parameter table in a small header: a version byte, a reserved byte, a 16-bit byte
 * count, then the table bytes. read() takes the header fields in order, slices off exactly the
 * counted content and parses it into HA_DSPParameter_Table. toImageData() works in reverse: it
 * asks the table for its image bytes, stores them as content with a matching count, and prefixes
 * the two header bytes and the count. Null input or a missing table raises an Exception instead of
 * producing partial output.
 */
package com.jalbetix.ota.ha;

import com.jalbetix.ota.util.AWDataReader;
import com.jalbetix.ota.util.BitConverter;
import com.jalbetix.ota.util.Utils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class header_ha_dsp_parameter_t {

    public byte hdr_version = 0;
    public byte reserved_0 = 0;
    public short size_of_content = 0;
    public byte[] content = null;

    public HA_DSPParameter_Table DSPParameter_Table;

    public static header_ha_dsp_parameter_t read(byte[] data) throws Exception {
        if (data == null) {
            throw new Exception("no_data=header_ha_dsp_parameter_t");
        }
        header_ha_dsp_parameter_t rst = new header_ha_dsp_parameter_t();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        AWDataReader reader = new AWDataReader(inputStream);

        rst.hdr_version = reader.ReadByte();
        rst.reserved_0 = reader.ReadByte();
        // The count sets the slice length, so with a count of 12 only bytes 4 to 15 reach the
        // table parser.
        rst.size_of_content = reader.ReadInt16();
        rst.content = reader.ReadBytes(rst.size_of_content);
        rst.DSPParameter_Table = new HA_DSPParameter_Table(rst.content);
        return rst;
    }

    public byte[] toImageData() throws Exception {
        if (DSPParameter_Table == null) {
            throw new Exception("no_data=DSPParameter_Table");
        }
        // Content and its count are both overwritten here, so values left over from read() never
        // reach the output.
        content = DSPParameter_Table.toImageData();
        size_of_content = (short) content.length;
        List<Byte> buffer = new ArrayList<>();
        buffer.add(hdr_version);
        buffer.add(reserved_0);
        Utils.append(buffer, BitConverter.GetBytes(size_of_content));
        Utils.append(buffer, content);
        return Utils.toArray(buffer);
    }
}
