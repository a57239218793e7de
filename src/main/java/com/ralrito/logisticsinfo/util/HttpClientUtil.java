/*
 * Sends synchronous POST requests to the server at Constant.SERVERURL plus a path and reads the
 * reply body as UTF-8 text. The first getReplyFromService form-encodes the request object's JSON
 * under AbstractUrls.REQUEST_KEY and parses the reply JSON into the given class. The second builds
 * a multipart body from a request made from the stored login data, a picType field and each file,
 * and returns the raw reply text. Both use open to set up the connection and readText to read the
 * reply, build the whole body before connecting, disconnect in finally, and return null when the
 * status check fails or an exception is thrown.
 */
package com.ralrito.logisticsinfo.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ralrito.client.base.AbstractReply;
import com.ralrito.client.base.AbstractRequest;
import com.ralrito.client.base.AbstractUrls;
import com.ralrito.client.business.meb.mebacc.request.MebAccRequest;
import com.ralrito.logisticsinfo.Constant;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 与服务器通信的工具类（同步调用，须在子线程中执行）。
 * 请求以表单字段 req（AbstractUrls.REQUEST_KEY）发送请求对象的JSON，返回JSON解析为响应对象。
 */
public class HttpClientUtil {

	private static final String TAG = "HttpClientUtil";
	private static final String CHARSET = "UTF-8";
	/**
	 * Both values are in milliseconds, as setConnectTimeout and setReadTimeout expect: 15 seconds
	 * to connect and 30 seconds to wait between reads.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * POST请求服务器
	 * @param request 请求对象
	 * @param replyClass 响应类型
	 * @param url 接口路径，如 /mobile/mebacc/login.do
	 * @return 响应对象，任何失败返回null
	 */
	public static <K extends AbstractRequest, T extends AbstractReply> T getReplyFromService(K request,
			Class<T> replyClass, String url, Context context) {
		// Declared outside the try so that finally can disconnect it; it stays null if encoding or
		// open throws, and the null check in finally covers that.
		HttpURLConnection conn = null;
		try {
			// The body is KEY=encoded JSON; URL-encoding keeps &, = and spaces inside the JSON
			// from being read as form separators, e.g. {"a":"x y"} becomes
			// %7B%22a%22%3A%22x+y%22%7D.
			byte[] body = (AbstractUrls.REQUEST_KEY + "="
					+ URLEncoder.encode(JSON.toJSONString(request), CHARSET)).getBytes(CHARSET);
			conn = open(url);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			// The byte length is known before connecting, so fixed-length streaming sends it as
			// the content length and writes the body without buffering it again.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Any other status returns null without reading the error body, so the caller sees the
			// same null as for a network or parse failure.
			if (conn.getResponseCode() != Constant.STATAS_OK) {
				return null;
			}
			String text = readText(conn.getInputStream());
			return JSON.parseObject(text, replyClass);
		} catch (Exception e) {
			// Encoding, I/O, timeout and JSON errors all end here; each is logged with the path
			// and turned into null.
			Log.e(TAG, "request " + url + " failed", e);
			return null;
		} finally {
			// This runs on every exit, including the early null returns, so the connection is
			// released each time.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 上传图片（multipart/form-data）：文件按列表顺序作为 file 字段，
	 * 另带 picType（图片目录类型）和 req（当前登录信息的请求JSON）字段。
	 * @param url 接口路径，如 /mobile/mebacc/picUpload.do
	 * @param filePaths 本地文件路径
	 * @param picType 图片类型，如 ""、"shipperPicPath"、"warehousePicPath"
	 * @return 服务器返回的JSON文本，失败返回null
	 */
	public static String getReplyFromService(String url, List<String> filePaths, Context context, String picType) {
		// The boundary separates the parts and is repeated in the Content-Type header below; it is
		// built from the current time in milliseconds.
		String boundary = "----ralrito" + System.currentTimeMillis();
		String lineEnd = "\r\n";
		HttpURLConnection conn = null;
		try {
			// The req field carries a MebAccRequest built from the stored token, the device push
			// token and the account; when no one is logged in, these getters return empty strings.
			UniversalUtil uu = UniversalUtil.getInstance();
			MebAccRequest request = new MebAccRequest(12, uu.getLoginToken(context), uu.getUmengToken(),
					uu.getAccount(context));
			// The multipart body is assembled in memory first so that its exact length is known
			// for setFixedLengthStreamingMode; every file is therefore held in memory at once.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bos);
			writeField(out, boundary, AbstractUrls.REQUEST_KEY, JSON.toJSONString(request));
			// A null picType is sent as an empty field rather than left out, so both text fields
			// always come before any file part.
			writeField(out, boundary, "picType", picType == null ? "" : picType);
			// A null list sends only the two text fields; each path adds one part named file, in
			// list order.
			if (filePaths != null) {
				for (String path : filePaths) {
					File file = new File(path);
					out.writeBytes("--" + boundary + lineEnd);
					// This header line is encoded as UTF-8 because a file name may contain
					// non-ASCII characters, which writeBytes would cut down to their low byte.
					out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
							+ "\"" + lineEnd).getBytes(CHARSET));
					out.writeBytes("Content-Type: " + contentType(file.getName()) + lineEnd);
					out.writeBytes(lineEnd);
					// A missing or unreadable path throws here, which ends the whole upload with
					// null.
					FileInputStream in = new FileInputStream(file);
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					in.close();
					out.writeBytes(lineEnd);
				}
			}
			// The closing delimiter is the boundary followed by --, which ends the multipart body.
			out.writeBytes("--" + boundary + "--" + lineEnd);
			out.flush();
			byte[] body = bos.toByteArray();
			conn = open(url);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();
			if (conn.getResponseCode() != Constant.STATAS_OK) {
				return null;
			}
			// Unlike the form variant, the reply text is returned unparsed for the caller to
			// decode.
			return readText(conn.getInputStream());
		} catch (Exception e) {
			Log.e(TAG, "upload " + url + " failed", e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 打开一个POST连接 */
	private static HttpURLConnection open(String url) throws IOException {
		// The path is appended to Constant.SERVERURL with no separator added, and every connection
		// is a POST with output enabled, caching off and the timeouts above.
		HttpURLConnection conn = (HttpURLConnection) new URL(Constant.SERVERURL + url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		return conn;
	}

	/** 写一个普通表单字段 */
	private static void writeField(DataOutputStream out, String boundary, String name, String value)
			throws IOException {
		// Each text part is a boundary line, a Content-Disposition line with the name, a
		// text/plain UTF-8 Content-Type, a blank line, the value and a CRLF; writeBytes keeps only
		// the low byte of each char, so names must be ASCII, while the value is written as UTF-8.
		out.writeBytes("--" + boundary + "\r\n");
		out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"\r\n");
		out.writeBytes("Content-Type: text/plain; charset=" + CHARSET + "\r\n");
		out.writeBytes("\r\n");
		out.write(value.getBytes(CHARSET));
		out.writeBytes("\r\n");
	}

	/** 根据文件名猜测类型 */
	private static String contentType(String fileName) {
		// The lower-cased name makes matching ignore case, so photo.JPG gives image/jpeg; any
		// other extension falls back to application/octet-stream.
		String name = fileName.toLowerCase();
		if (name.endsWith(".png")) {
			return "image/png";
		}
		if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		return "application/octet-stream";
	}

	/** 读取响应文本（UTF-8） */
	private static String readText(InputStream in) throws IOException {
		// Reads to the end of the stream in 4 KB chunks and decodes only once at the end, so a
		// multi-byte UTF-8 character split across two reads still decodes correctly.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		in.close();
		return new String(bos.toByteArray(), CHARSET);
	}
}
