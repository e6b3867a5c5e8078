/*
 * Converts JSON integer values to Integer or AtomicInteger when reading, and writes any Number as
 * JSON when writing. deserialze chooses a conversion from the lexer's current token and moves the
 * lexer past the value it reads. write emits the number as an int or a long, and can append a
 * one-letter type marker.
 */
package json.serializer;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;

public class IntegerCodec implements ObjectDeserializer, ObjectSerializer {
    public static IntegerCodec instance = new IntegerCodec();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type clazz, Object fieldName) {
        JSONLexer lexer = parser.lexer;
        // A JSON null is consumed and yields null, whether the target is Integer or AtomicInteger.
        if (lexer.token() == JSONToken.NULL) {
            lexer.nextToken(JSONToken.COMMA);
            return null;
        }
        Integer intValue;
        if (lexer.token() == JSONToken.LITERAL_INT) {
            try {
                intValue = lexer.intValue();
            } catch (NumberFormatException e) {
                // An integer literal too large for an int is rethrown as JSONException carrying
                // the field name.
                throw new JSONException("int value overflow, field : " + fieldName, e);
            }
            lexer.nextToken(JSONToken.COMMA);
        } else if (lexer.token() == JSONToken.LITERAL_FLOAT) {
            BigDecimal value = lexer.decimalValue();
            lexer.nextToken(JSONToken.COMMA);

            // BigDecimal.intValue drops the fraction, so 3.7 becomes 3 and -3.7 becomes -3.
            intValue = value.intValue();
        } else {
            // Any other token, such as a string, is parsed as a whole value and then converted by
            // TypeUtils.castToInt.
            Object value = parser.parse();

            intValue = TypeUtils.castToInt(value);
        }

        if (clazz == AtomicInteger.class) {
            return (T) new AtomicInteger(intValue);
        }

        return (T) intValue;
    }

    @Override
    public int getFastMatchToken() {
        return JSONToken.LITERAL_INT;
    }

    @Override
    public void write(JSONSerializer serializeContext, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        SerializeWriter out = serializeContext.out;

        Number propertyValue = (Number) object;

        if (propertyValue == null) {
            out.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }

        // Longs keep their full width. Other Number types go through intValue, so a Double 2.9 is
        // written as 2.
        if (object instanceof Long) {
            out.writeLong(propertyValue.longValue());
        } else {
            out.writeInt(propertyValue.intValue());
        }

        if (out.isEnabled(SerializerFeature.WriteClassName)) {
            Class<?> clazz = propertyValue.getClass();
            // With WriteClassName on, a Short 5 is written as 5S and a Byte 5 as 5B. Integers get
            // no marker.
            if (clazz == Byte.class) {
                out.write('B');
            } else if (clazz == Short.class) {
                out.write('S');
            }
        }
    }
}
