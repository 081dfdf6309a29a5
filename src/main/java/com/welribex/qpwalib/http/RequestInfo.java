/*
 * Collects POST parameters in two lazily created maps, one for text and one for files, which
 * HttpRequestQpwa iterates to build its request body. Maps and objects are stored as JSON text
 * made by JSONUtils, so each key holds one string. A later add with an existing key replaces the
 * earlier value.
 */
package com.welribex.qpwalib.http;

import com.welribex.qpwalib.utils.JSONUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.codec.binary.Base64;

/**
 * 用于存放请求数据的对象，支持添加字符串参数和文件参数
 */
public class RequestInfo {
    
    /**
     * Null until the first text add, so getStringParams returns null before then.
     */
    private HashMap<String, String> stringParams;
    
    private HashMap<String, File> fileParams;

    /**添加字符串参数*/
    public void addString(String key,String value){
        if(stringParams == null)
            stringParams = new HashMap<String, String>();
        stringParams.put(key,value);
    }
    
    /**添加文件参数*/
    public void addFile(String key,File value){
        if(fileParams == null)
            fileParams = new HashMap<String, File>();
        fileParams.put(key,value);
    }
    
    /**
     * 添加字符串参数
     * 
     * @param map
     *            map参数内容会被转换为json字符串
     * */
    public void addString(String key, Map<String, String> map) {
        if (stringParams == null)
            stringParams = new HashMap<String, String>();
        // A null map still creates the map but stores nothing, so the key stays absent; addObject
        // behaves the same for a null object.
        if(map!=null){
            String json = JSONUtils.parser2json(map);
            stringParams.put(key, json);
        }
    }

    /**
     * 添加字符串参数
     * 
     * @param object
     *            对象参数内容会被转换为json字符串
     * */
    public void addObject(String key, Object object) {
        if (stringParams == null)
            stringParams = new HashMap<String, String>();
        if(object!=null){
            String json = JSONUtils.parser2json(object);
            stringParams.put(key, json);
        }
    }
    
    /**
     * Returns the live map, not a copy, so changes made through it affect the request.
     */
    public HashMap<String ,String> getStringParams(){
        return stringParams;
    }
    
    public HashMap<String,File> getFileParams(){
        return fileParams;
    }
    
    /**
     * Encodes the default-charset bytes of data as Base64 and returns that text; if the UTF-8
     * decoding step throws, the input is returned unchanged.
     */
    public static String base64Encode(String data){
        byte[] bytes = null;
        String encodedString = data;
        try {
            bytes = new String(data).getBytes();
            encodedString = new String(Base64.encodeBase64(bytes), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedString;
    }

    public String log() {
        String content;
        // Only text parameters are rendered; file parameters never appear in the log.
        if (stringParams == null || stringParams.isEmpty()) {
            content = "[emtpy data]";
        } else {
            content = "";
            Iterator<Entry<String, String>> it = stringParams.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                content += ",[" + key + "," + value + "]";
            }
            // Each entry adds a leading comma, so substring(1) drops the first one: {a=1,b=2}
            // gives ",[a,1],[b,2]" and then "[a,1],[b,2]". The entry order follows the HashMap and
            // is not fixed.
            content = content.substring(1);
        }
        return content;
    }

}
