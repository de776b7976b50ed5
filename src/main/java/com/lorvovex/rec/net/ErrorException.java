/*
 * Maps numeric error codes to fixed English texts and wraps a code and its message in a checked
 * exception whose string form comes from the protocol facade. The static helpers look up a text
 * and fall back to an empty string for unknown codes. For codes 2000 and 2010 they build an
 * exception only to return its formatted string.
 */
package com.lorvovex.rec.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 异常方法封装类,统一处理
 *
 */
@SuppressWarnings("serial")
public final class ErrorException extends Exception {
    /**
     * 错误码和错误信息对应map
     */
    @SuppressWarnings("serial")
	private static final Map<Integer, String> ERROR_MESSAGES = new HashMap<Integer, String>() {
        {
        	put(2000, "record error: there may be no recording permission.");
        	put(2001, "init error");
        	put(2002, "json error");
        	put(2003, "no init error");
        	put(2004, "gen fp error");
        	put(2005, "http timeout error");
        	put(2010, "unknow error");
        	put(3000, "http error");
        	put(1000, "no result");
        }
    };
    
    /**
     * 错误信息
     */
    String message = "";
    /**
     * 错误码
     */
    int errorCode = 0;
    /**
     * 获取对应错误信息类
     * @param errorCode 错误码
     * @param msg 错误信息
     */
    public ErrorException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
        String errorMessage = ERROR_MESSAGES.get(errorCode);
        // The stored message is the caller's msg exactly as given, not the text looked up for the
        // code.
        this.message = msg;
    }
    /**
     * 无初始化错误
     */
    public ErrorException() {
        super("");
        // Code 2003 is fixed here; the fallback text applies only if that entry were absent from
        // the map.
        this.errorCode = 2003;
        String errorMessage = ERROR_MESSAGES.get(2003);
        this.message = errorMessage == null ? "unknow error" : errorMessage;
    }

    @Override
	public final String toString(){
		return ProtocolFacade.formatError(this);
	}
    
    /**
     * 默认录音设置异常处理
     * @return 错误信息
     */
    public static String recordErrorMessage(){
    	String message = ERROR_MESSAGES.get(2000);
    	if(message == null) message = "";
    	return (new ErrorException(2000,message)).toString();
    
    }
    
    /**
     * 通过错误码返回错误信息
     * @param errorCode 错误码
     * @return 错误信息
     */
    public static String errorMessage(int errorCode){
    	String message =  ERROR_MESSAGES.get(errorCode);
    	if(message == null) message = "";
    	return message;
    }

    /**
     * 未知异常处理
     * @param err 未知ERROR
     * @return 错误信息
     */
    public static String unknownErrorMessage(String err){
    	String message = ERROR_MESSAGES.get(2010);
    	if(message == null) message = "";
    	// For err "x" the message becomes "unknow error:x" before formatting.
    	return (new ErrorException(2010,message + ":" + err)).toString();
    }
}
