/*
 * Frames password data as a version byte, a reserved byte, a 16-bit content length and the
 * content, which is parsed into HA_PASSWORD_OBJ. Unlike the other headers, read() does not reject
 * null input but builds a default header. toImageData() serializes the object again, updates the
 * length field to the new content size and writes header then content. The public content and size
 * fields are overwritten on every write.
 */
package com.jalbetix.ota.ha;

import com.jalbetix.ota.util.AWDataReader;
import com.jalbetix.ota.util.BitConverter;
import com.jalbetix.ota.util.Utils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class header_ha_password_t {

    public byte hdr_version = 0;
    public byte reserved_0 = 0;
    public short size_of_content = 0;
    public byte[] content = null;

    public HA_PASSWORD_OBJ hA_PASSWORD_OBJ;

    public static header_ha_password_t read(byte[] data) throws Exception {
        header_ha_password_t rst = new header_ha_password_t();
        // With a null array, the result is a default header instead of an exception: version 1,
        // reserved 1, and a fresh 36-byte buffer given to HA_PASSWORD_OBJ.
        if (data == null) {
            // default
            rst.hdr_version = 1;
            rst.reserved_0 = 1;
            rst.size_of_content = 36;
            rst.content = new byte[36];
            rst.hA_PASSWORD_OBJ = new HA_PASSWORD_OBJ(rst.content);
            return rst;
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        AWDataReader reader = new AWDataReader(inputStream);

        rst.hdr_version = reader.ReadByte();
        rst.reserved_0 = reader.ReadByte();
        rst.size_of_content = reader.ReadInt16();
        // The length field read just before bounds the content, so a length of 36 takes bytes 4 to
        // 39.
        rst.content = reader.ReadBytes(rst.size_of_content);
        rst.hA_PASSWORD_OBJ = new HA_PASSWORD_OBJ(rst.content);
        return rst;
    }

    public byte[] toImageData() throws Exception {
        if (hA_PASSWORD_OBJ == null) {
            throw new Exception("no_data=header_ha_password_table_t");
        }
        content = hA_PASSWORD_OBJ.toBinaryData();
        // The length is recomputed from the serialized object, so it stays consistent even if the
        // object's size changed since reading.
        size_of_content = (short) content.length;
        List<Byte> buffer = new ArrayList<>();
        buffer.add(hdr_version);
        buffer.add(reserved_0);
        Utils.append(buffer, BitConverter.GetBytes(size_of_content));
        Utils.append(buffer, content);
        return Utils.toArray(buffer);
    }

}
