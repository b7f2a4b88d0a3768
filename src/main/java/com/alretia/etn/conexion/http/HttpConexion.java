/*
 * Sends HTTP GET and POST requests with Apache HttpClient in two ways. As a Thread, run builds the
 * request from the constructor's settings and posts the body text to a Handler through
 * RespuestaListenerWrapper. The static helpers instead block the caller and return a String or
 * JSONObject, and they all end in conectar(url, metodo, parametros). Both paths create a fresh
 * DefaultHttpClient for each request and shut its connection manager down afterwards.
 */
package com.alretia.etn.conexion.http;

import android.os.Handler;

import com.alretia.etn.system.Sys;
import com.alretia.etn.system.Text;
import com.alretia.etn.system.errores.ErrorSys;
import com.alretia.etn.util.ListUtils;
import com.alretia.etn.web.util.Url;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * start() must be called for the request to leave the calling thread; calling run() directly makes
 * the network call and the Handler post on the current thread.
 */
public class HttpConexion extends Thread {
    /**
     * Not used by conectar, which keeps each call's objects in local variables so that calls from
     * different threads do not read each other's request.
     */
    protected static HttpClient httpClient = null;
    protected static HttpGet httpGet = null;
    protected static HttpPost httpPost = null;
    protected static HttpResponse httpResponse = null;
    protected static HttpEntity httpEntity = null;

    /**
     * run posts to this Handler after success and after failure alike, so the listener always
     * executes on this Handler's thread.
     */
    protected Handler handler = null;
    /**
     * Built once in the constructor from the listener and idRespuesta; run only fills in respuesta
     * before posting it.
     */
    protected RespuestaListenerWrapper listenerWrapper = null;
    /**
     * For a GET with parametros, run replaces this with the url that carries the query.
     */
    protected String url = null;
    /**
     * Any value other than get, including a null passed to a constructor, takes the POST branch in
     * run.
     */
    protected Metodo metodo = Metodo.get;
    /**
     * Both charsets start at UTF_8 and keep that value whenever a constructor receives null for
     * them.
     */
    protected Charset charsetRequest = Charset.UTF_8;
    protected Charset charsetResponse = Charset.UTF_8;

    protected Hashtable<String, String> parametros = null;
    /**
     * Maps part names to file paths; when this is non-null the POST goes out as multipart, even if
     * the table is empty.
     */
    protected Hashtable<String, String> files = null;

    public HttpConexion(Handler handler, OnRespuestaHttpRecibidaListener listener, int idRespuesta, String url, Metodo metodo, Hashtable<String, String> parametros,  Hashtable<String, String> files, Charset charsetRequest, Charset charsetResponse){
        this.handler = handler;
        this.listenerWrapper = new RespuestaListenerWrapper(listener, idRespuesta);
        this.url = url;
        this.metodo = metodo;
        this.parametros = parametros;
        this.files = files;

        if( charsetRequest != null )
            this.charsetRequest = charsetRequest;

        if( charsetResponse != null )
            this.charsetResponse = charsetResponse;
    }

    public HttpConexion(Handler handler, OnRespuestaHttpRecibidaListener listener, int idRespuesta, String url, Metodo metodo, Hashtable<String, String> parametros){
        // Passes files as null to the seven-argument form, which passes null charsets, so both
        // charsets stay UTF_8.
        this( handler, listener, idRespuesta, url, metodo, parametros, null);
    }

    public HttpConexion(Handler handler, OnRespuestaHttpRecibidaListener listener, int idRespuesta, String url, Metodo metodo, Hashtable<String, String> parametros,  Charset charsetRequest, Charset charsetResponse){
        this( handler, listener, idRespuesta, url, metodo, parametros, null, charsetRequest, charsetResponse);
    }

    public HttpConexion(Handler handler, OnRespuestaHttpRecibidaListener listener, int idRespuesta, String url, Metodo metodo, Hashtable<String, String> parametros,  Hashtable<String, String> files){
        this( handler, listener, idRespuesta, url, metodo, parametros, files, null, null);
    }

    @Override
    public void run() {
        // On any exception the failure is logged and the listener gets a null respuesta.
        DefaultHttpClient thisHttpClient = new DefaultHttpClient();
        try{
            String valor = "";

            HttpResponse thisHttpResponse;
            if( metodo == Metodo.get ){
                // The query form that Url builds from parametros is written back to the url field.
                if( parametros != null )
                    url = Url.setUrl(url).agregarParametros(parametros).getUrl();

                Sys.log("HttpConexion_Get", "Url[" + url + "]");
                HttpGet thisHttpGet = new HttpGet(url);
                synchronized (thisHttpClient) {
                    thisHttpResponse = thisHttpClient.execute(thisHttpGet);
                }
            }else{
                Sys.log("HttpConexion_Post", "Url[" + url + "]");
                HttpPost thisHttpPost = new HttpPost(url);

                // There are three body cases: non-null files gives a multipart entity; otherwise
                // non-null parametros gives a url-encoded form; with both null the POST is sent
                // with no entity.
                if( files != null ){
                    MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

                    if( parametros != null ) {
                        Enumeration<String> enumeration = parametros.keys();
                        while (enumeration.hasMoreElements()) {
                            String key = enumeration.nextElement();
                            // Each text part is encoded with the java.nio Charset named by
                            // charsetRequest.
                            entity.addPart(key, new StringBody(parametros.get(key), java.nio.charset.Charset.forName(charsetRequest.getCharsetString())));
                            Sys.log("HttpConexion_Post", "PostVar[" + key + "] = " + parametros.get(key));
                        }
                    }

                    Enumeration<String> enumeration = files.keys();
                    StringBuilder sbFiles = new StringBuilder("PostFile[");
                    String separador = "";
                    while(enumeration.hasMoreElements()) {
                        String key = enumeration.nextElement();
                        // A path that does not exist adds no part, and an exception for one file
                        // is logged without stopping the loop; in both cases the key still appears
                        // in the log line.
                        try{
                            File file = new File( files.get(key));
                            if( file.exists() ){
                                entity.addPart(key, new FileBody(file));
                            }
                        }catch(Exception e){
                            Sys.log(e);
                        }

                        // Keys are joined with commas in the Hashtable's enumeration order, so
                        // keys a and b log as PostFile[ followed by a,b.
                        sbFiles.append(separador);
                        sbFiles.append(key);
                        separador = ",";
                    }

                    // An empty files table logs nothing but still sends an empty multipart body.
                    if( files.size() > 0 )
                        Sys.log("HttpConexion_Post", sbFiles.toString());

                    thisHttpPost.setEntity(entity);
                }else if( parametros != null ) {
                    // ListUtils turns the table into name-value pairs, which are url-encoded in
                    // charsetRequest.
                    thisHttpPost.setEntity(new UrlEncodedFormEntity(ListUtils.HashtableToListNameValuePair(parametros), charsetRequest.getCharsetString()));
                    for(Map.Entry<String,String> entry : parametros.entrySet())
                        Sys.log("HttpConexion_Post", "PostVar[" + entry.getKey() + "] = " + entry.getValue());
                }
                synchronized (thisHttpClient) {
                    thisHttpResponse = thisHttpClient.execute(thisHttpPost);
                }
            }

            // A response with no entity reaches the listener as an empty string. A body whose
            // Content-Type names no charset is read as charsetResponse.
            HttpEntity thisHttpEntity = thisHttpResponse.getEntity();
            if (thisHttpEntity != null)
                valor = EntityUtils.toString(thisHttpEntity, charsetResponse.getCharsetString());

            if (metodo == Metodo.get)
                Sys.log("HttpConexion_Get_Response",valor);
            else
                Sys.log("HttpConexion_Post_Response",valor);

            // The wrapper carries idRespuesta together with the body, so the listener receives
            // both.
            listenerWrapper.setRespuesta(valor);
            handler.post(listenerWrapper);

        }catch(Exception e){
            Sys.log("HttpConexionThread cancelled");
            Sys.log(e);
            // The listener is still called on failure, and the null respuesta is its only sign of
            // the error.
            listenerWrapper.setRespuesta(null);
            handler.post(listenerWrapper);
        }finally{
            // Runs after the Handler post on both paths, so the listener may run before or after
            // the connections are released.
            thisHttpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Runs on the calling thread and blocks until the body is read. The request always uses UTF-8,
     * whatever the Charset enum holds, and the body is read through Text.convertStreamToString
     * instead of a chosen charset. A response with no entity returns an empty string.
     */
    public static String conectar(String url, Metodo metodo, Hashtable<String, String> parametros) throws ErrorSys {
        HttpClient httpClient = new DefaultHttpClient();
        try{
            String valor = "";
            HttpResponse httpResponse;

            if (metodo == Metodo.get){
                if(parametros != null)
                    url = Url.setUrl(url).agregarParametros(parametros).getUrl();
                HttpGet httpGet = new HttpGet(url);
                httpResponse = httpClient.execute(httpGet);
            }else{
                HttpPost httpPost = new HttpPost(url);
                if( parametros != null )
                    httpPost.setEntity(new UrlEncodedFormEntity(ListUtils.HashtableToListNameValuePair(parametros), Charset.UTF_8.getCharsetString()));
                httpResponse = httpClient.execute(httpPost);
            }
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null)
                valor = Text.convertStreamToString(httpEntity.getContent());
            return valor;
        }catch(Exception e){
            // Only the message of the original exception reaches the ErrorSys; its type and stack
            // trace are not kept.
            throw new ErrorSys(e.getMessage());
        }finally{
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Each overload below delegates with null parameters or a fixed Metodo and rethrows any
     * failure as an ErrorSys built from the caught exception's message.
     */
    public static String conectar(String url, Metodo metodo) throws ErrorSys {
        try{
            return conectar(url, metodo, null);
        }catch(Exception e){
            throw new ErrorSys(e.getMessage());
        }
    }

    public static JSONObject conectarJson(String url, Metodo metodo, Hashtable<String, String> parametros) throws ErrorSys {
        try{
            // A body that is empty or not JSON makes the JSONObject constructor throw, and that
            // surfaces as ErrorSys; a response with no entity is read as an empty string and ends
            // the same way.
            return new JSONObject(conectar(url,metodo,parametros));
        }catch(Exception e){
            throw new ErrorSys(e.getMessage());
        }
    }

    public static String get(String url, Hashtable<String, String> parametros) throws ErrorSys {
        try{
            return conectar(url, Metodo.get, parametros);
        }catch(Exception e){
            throw new ErrorSys(e.getMessage());
        }
    }

    public static JSONObject getJson(String url, Hashtable<String, String> parametros) throws ErrorSys {
        try{
            return conectarJson(url, Metodo.get, parametros);
        }catch(Exception e){
            throw new ErrorSys(e.getMessage());
        }
    }

    public static String get(String url) throws ErrorSys {
        try{
            return get(url, null);
        }catch(Exception e){
            throw new ErrorSys(e.getMessage());
        }
    }

    public static JSONObject getJson(String url) throws ErrorSys {
        try{
            return getJson(url, null);
        }catch(Exception e){
            throw new ErrorSys(e.getMessage());
        }
    }

    public static String post(String url, Hashtable<String, String> parametros) throws ErrorSys {
        try{
            return conectar(url, Metodo.post, parametros);
        }catch(Exception e){
            throw new ErrorSys(e.getMessage());
        }
    }

    public static JSONObject postJson(String url, Hashtable<String, String> parametros) throws ErrorSys {
        try{
            return conectarJson(url, Metodo.post, parametros);
        }catch(Exception e){
            throw new ErrorSys(e.getMessage());
        }
    }

    public static String post(String url) throws ErrorSys {
        try{
            return post(url, null);
        }catch(Exception e){
            throw new ErrorSys(e.getMessage());
        }
    }

    public static JSONObject postJson(String url) throws ErrorSys {
        try{
            return postJson(url, null);
        }catch(Exception e){
            throw new ErrorSys(e.getMessage());
        }
    }

    /**
     * run and conectar test only for get, so post is reached as the else branch.
     */
    public enum Metodo { get, post }
    /**
     * Each constant holds a charset name that is passed to EntityUtils, UrlEncodedFormEntity and
     * java.nio.charset.Charset.forName.
     */
    public enum Charset {
        UTF_8("UTF-8"),
        ISO_8859_1("ISO-8859-1");

        private String charset = "";
        Charset(String charset){
            this.charset = charset;
        }
        public String getCharsetString(){
            return charset;
        }
    }
}
