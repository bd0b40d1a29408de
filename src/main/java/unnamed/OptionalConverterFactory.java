/*
 * A Retrofit converter factory for responses declared as Optional<T>. It asks Retrofit for the
 * converter of T and wraps each result, so a null result becomes Optional.empty(). Any other type
 * gets no converter from this factory.
 */
package unnamed;

import android.annotation.TargetApi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import okhttp3.ResponseBody;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@TargetApi(24)
@IgnoreJRERequirement
public final class OptionalConverterFactory extends Converter.Factory {

    OptionalConverterFactory(){

    }

    public static OptionalConverterFactory create() {
        return new OptionalConverterFactory();
    }

    @Override
    @NullableReturn
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type, so it tries the
        // next factory.
        if (getRawType(type) != Optional.class) {
            return null;
        }

        // Takes the first type argument; for example, Optional<User> yields User.
        Type innerType = getParameterUpperBound(0, (ParameterizedType) type);
        // The inner converter is found with the same annotations, so any other factory that can
        // read T does the actual parsing.
        Converter<ResponseBody, Object> delegate = retrofit.responseBodyConverter(innerType, annotations);

        return new OptionalBodyConverter(delegate);
    }

    @IgnoreJRERequirement
    static final class OptionalBodyConverter<T> implements Converter<ResponseBody, Optional<T>> {
        private final Converter<ResponseBody, T> delegate;

        @Override
        public Optional<T> convert(ResponseBody value) throws IOException {
            // ofNullable turns a null from the delegate into an empty Optional instead of
            // throwing.
            return Optional.ofNullable(delegate.convert(value));
        }

        OptionalBodyConverter(Converter<ResponseBody, T> delegate) {
            this.delegate = delegate;
        }
    }
}
