/*
 * Callback that receives the Jackson number type of a parsed value, with a nested default that
 * extends JsonValueHandler.Base and ignores the callback.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;

public interface JsonNumberTypeHandler extends JsonValueHandler
{

    void numberType(JsonParser.NumberType numberType);

    class DefaultNumberTypeHandler extends JsonValueHandler.Base implements JsonNumberTypeHandler
    {
        @Override
        public void numberType(JsonParser.NumberType numberType)
        {
            // do nothing
        }
    }
}
