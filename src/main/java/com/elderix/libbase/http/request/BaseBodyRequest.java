/*
 * Extends Request for calls that send a body. Chained setters return the concrete subclass and
 * record a string with its media type, JSON, raw bytes or files. Files go out in one of three
 * shapes: multipart parts mixed with the form parameters, a map of named bodies, or the first file
 * alone as one body. When a progress listener is set, every file body is wrapped so that writes
 * report a running count against the combined size of all files.
 */
package com.elderix.libbase.http.request;

import com.elderix.libbase.http.callback.IProgressCallBack;
import com.elderix.libbase.http.model.RequestMethodModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request with a body: a string, JSON, bytes, or files sent as multipart parts (PART) or as
 * named bodies (BODY), with upload progress.
 */
public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends Request {

    public enum UploadType {
        PART, BODY
    }

    /**
     * Media type for every file body and for the empty body; it is not guessed from the file
     * extension.
     */
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    protected String mStringContent;
    protected MediaType mMediaTypeContent;
    protected String mJsonStr;
    protected byte[] mBytesContent;
    /**
     * Defaults to multipart parts.
     */
    protected UploadType mCurrentUploadType = UploadType.PART;
    /**
     * Keyed by form name, so adding a second file under the same key replaces the first.
     */
    private final Map<String, File> mFiles = new LinkedHashMap<>();
    private IProgressCallBack mProgressCallBack;

    public BaseBodyRequest(String url) {
        super(url, RequestMethodModel.POST);
    }

    /**
     * The cast holds as long as each subclass passes itself as R.
     */
    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R upString(String content, MediaType mediaType) {
        mStringContent = content;
        mMediaTypeContent = mediaType;
        return self();
    }

    public R upJson(String json) {
        mJsonStr = json;
        return self();
    }

    public R upBytes(byte[] bytes) {
        mBytesContent = bytes;
        return self();
    }

    public R addFile(String key, File file) {
        mFiles.put(key, file);
        return self();
    }

    public R uploadType(UploadType type) {
        mCurrentUploadType = type;
        return self();
    }

    public R setUploadProgressListener(IProgressCallBack progressCallBack) {
        mProgressCallBack = progressCallBack;
        return self();
    }

    /**
     * A body carries its own content type, so the common form Content-Type is left out.
     */
    @Override
    public Request build() {
        super.build();
        // Must run after super.build(), because that is where the common headers, including any
        // Content-Type, are copied in.
        getHttpHeaders().remove("Content-Type");
        return this;
    }

    protected List<MultipartBody.Part> uploadFilesWithParts() {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Form parameters come first, as plain text parts, ahead of the files.
        for (Map.Entry<String, String> param : getParams().entrySet()) {
            parts.add(MultipartBody.Part.createFormData(param.getKey(), param.getValue()));
        }
        // One counter shared by every file body of this call, so progress keeps climbing across
        // files. With files of 100 and 300 bytes, the count runs up to 400.
        long[] written = {0};
        for (Map.Entry<String, File> file : mFiles.entrySet()) {
            parts.add(MultipartBody.Part.createFormData(file.getKey(), file.getValue().getName(), fileBody(file.getValue(), written)));
        }
        return parts;
    }

    protected Map<String, RequestBody> uploadFilesWithBodys() {
        Map<String, RequestBody> bodies = new LinkedHashMap<>();
        for (Map.Entry<String, String> param : getParams().entrySet()) {
            bodies.put(param.getKey(), RequestBody.create(MediaType.parse("text/plain"), param.getValue()));
        }
        long[] written = {0};
        for (Map.Entry<String, File> file : mFiles.entrySet()) {
            // The file name is embedded in the key, so a part header built as name="key" ends up
            // as name="key"; filename="photo.jpg".
            bodies.put(file.getKey() + "\"; filename=\"" + file.getValue().getName(), fileBody(file.getValue(), written));
        }
        return bodies;
    }

    protected RequestBody uploadFilesWithBody() {
        // Sends only the first file added, or an empty octet-stream body when there is none.
        // Progress counts that file alone, but the total still sums all files.
        return mFiles.isEmpty() ? RequestBody.create(STREAM, new byte[0]) : fileBody(mFiles.values().iterator().next(), new long[]{0});
    }

    private long totalLength() {
        long total = 0;
        for (File file : mFiles.values()) {
            // File.length() gives 0 for a missing file, so such a file adds nothing to the total.
            total += file.length();
        }
        return total;
    }

    /**
     * A file body that reports the bytes written across all files of the request.
     */
    private RequestBody fileBody(final File file, final long[] written) {
        final RequestBody body = RequestBody.create(STREAM, file);
        if (mProgressCallBack == null) {
            return body;
        }
        // The total is fixed when the body is created, so files added afterwards are not counted.
        final long total = totalLength();
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The counting sink sits between the real body and OkHttp's sink. Each chunk
                // passing through adds to the shared counter before the callback hears it.
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written[0] += byteCount;
                        mProgressCallBack.onProgress(written[0], total);
                    }
                });
                body.writeTo(counting);
                // Flushing pushes the last buffered bytes through the counting sink, so the final
                // progress call reaches the full count.
                counting.flush();
            }
        };
    }
}
