/*
 * Compresses text or bytes with zlib deflate into a byte array, draining the compressor through an
 * 8 KiB buffer. compressString encodes the text and hands it to compress, which also records the
 * compressed byte count in a shared static field.
 */
package app.compress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public class Compressor
{
    /**
     * Total bytes produced by the latest compress call; null or empty input skips the reset and
     * leaves the previous value in place.
     */
    public static int compressedSize = 0;
    //  数据压缩
    public static byte[] compressString(String src, String fourthParam) throws IOException
    {
        // Returns null for null or empty text; the second argument names the charset, so an
        // unknown name throws UnsupportedEncodingException.
        return org.apache.commons.lang3.StringUtils.isEmpty(src)?null:compress(src.getBytes(fourthParam));
    }

    /**
     * 数据压缩
     * @return 压缩后的数据
     */
    public static byte[] compress(byte[] data) throws IOException
    {
        byte[] output = null;
        if(data != null && data.length > 0) {
            Deflater compresser = new Deflater();
            compresser.setInput(data);
            compresser.finish();
            byte[] buf = new byte[8 * 1024];
            ByteArrayOutputStream bos = null;
            compressedSize = 0;//压缩之前,要清空一下压缩数。
            try {
                bos = new ByteArrayOutputStream();
                while (!compresser.finished()) {
                    int n = compresser.deflate(buf);
                    compressedSize += n;
                    bos.write(buf, 0, n);
                }
                compresser.end();
            } finally {

                if(bos!=null)
                    bos.close();
            }
            output = bos.toByteArray();
        }
        return output;
    }
}
