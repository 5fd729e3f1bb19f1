package cn.synevel.community.android.core.remote;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit converter that reads and writes JSON with Jackson; an empty body reads as null.
 */
public class JacksonConverter implements Converter {

    private final ObjectMapper objectMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        try {
            PushbackInputStream in = new PushbackInputStream(body.in());
            int first = in.read();
            if (first == -1) {
                return null;
            }
            in.unread(first);
            JavaType javaType = objectMapper.getTypeFactory().constructType(type);
            return objectMapper.readValue((InputStream) in, javaType);
        } catch (IOException e) {
            throw new ConversionException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            return new TypedByteArray("application/json; charset=UTF-8", objectMapper.writeValueAsBytes(object));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
