package com.gardelia;

import com.norbenor.manager.MusicManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {
    /**
     * 复制文件，同时逐字节异或解码；U盘视频（类型 5）未加密，原样复制
     * @param sourcePath 源文件路径
     * @param targetPath 目标文件路径
     * @return 复制成功时为 true；失败时不留下不完整的目标文件
     */
    public static boolean copyFile(String sourcePath,String targetPath)
    {
        try
        {
            File f=new File(sourcePath);
            if ( f.exists())
            {
                //创建
                File f2=new File(targetPath);
                File parent_f2=f2.getParentFile();
                if (!parent_f2.exists())
                {
                    parent_f2.mkdirs();
                }
                // Copies in 1 KB chunks and decodes each one, but a USB video's. A missing source
                // gives false, and an error is printed and gives false.
                try (InputStream in=new FileInputStream(sourcePath);
                     FileOutputStream out=new FileOutputStream(targetPath))
                {
                    int byteCount=0;
                    byte[] buffer=new byte[1024];
                    while (( byteCount=in.read(buffer))!=-1)
                    {
                        // The whole buffer is decoded, but only the first byteCount bytes are written.
                        if (MusicManager.getInstance().getMusicType() != MusicManager.USB_VIDEO) {
                            buffer = decryptBuffer(buffer);
                        }
                        out.write(buffer,0,byteCount);
                    }
                }
                return true;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            new File(targetPath).delete();
        }
        return false;
    }

    /**
     * XOR with a fixed byte is its own inverse, so one call both encodes and decodes. Works in
     * place on the buffer.
     */
    private static byte[] decryptBuffer(byte[] buffer) {
        for (int i = 0,size=buffer.length;i < size; i++) {
            //有些像密码，就是一个对称操作而已
            buffer[i] = (byte) (buffer[i] ^ 0x58);
        }
        return buffer;
    }


}
