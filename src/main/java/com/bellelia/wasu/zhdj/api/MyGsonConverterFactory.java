package com.bellelia.wasu.zhdj.api;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit's Gson converter with one Gson. Field names are kept as written (no naming policy), so
 * beans with case-variant pairs such as id/ID work. Request bodies go out as application/json;
 * charset=UTF-8. Replies are read as whatever type the service method names, Body&lt;...&gt; or a
 * bare type. A String that arrives as a JSON object or array is read as its JSON text.
 */
public class MyGsonConverterFactory extends Converter.Factory {
    private final GsonConverterFactory gson;

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                .registerTypeAdapter(String.class, new LenientStringAdapter().nullSafe())
                .create()));
    }

    private MyGsonConverterFactory(GsonConverterFactory gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        final Converter<ResponseBody, ?> converter = gson.responseBodyConverter(type, annotations, retrofit);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    return converter.convert(value);
                } catch (MalformedJsonException | EOFException e) {
                    // Bad or empty JSON is a data error, not a network failure.
                    throw new JsonSyntaxException(e);
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    /**
     * Reads strings, numbers and booleans as their text, and an object or array as its JSON text.
     */
    private static final class LenientStringAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            switch (token) {
                case BEGIN_OBJECT:
                case BEGIN_ARRAY:
                    return JsonParser.parseReader(in).toString();
                case BOOLEAN:
                    return Boolean.toString(in.nextBoolean());
                default:
                    return in.nextString();
            }
        }
    }
}
