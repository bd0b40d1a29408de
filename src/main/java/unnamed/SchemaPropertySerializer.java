/*
 * Declares per-property hooks for serializing a POJO's properties and for adding them to a JSON
 * schema, each receiving the PropertyWriter involved.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.ser.PropertyWriter;

/**
 * Decides how properties are serialized and how they are described in schemas.
 */
public interface SchemaPropertySerializer {

    /**
     * Older schema form that writes into an ObjectNode of properties; the visitor form below takes
     * its place.
     */
    @Deprecated
    public abstract void depositSchemaProperty(PropertyWriter p, ObjectNode propertiesNode,
                                      	       SerializerContext prov) throws JsonMappingException;

    public abstract void depositSchemaProperty(PropertyWriter p, ObjectFormatVisitor schemaNode,
                                      	       SerializerContext prov) throws JsonMappingException;

    /**
     * The element form writes the property as an array element, the field form as a named field.
     */
    public abstract void serializeAsElement(Object pojo, JsonGenerator g, SerializerContext prov, PropertyWriter p)
            throws Exception;

    public abstract void serializeAsField(Object pojo, JsonGenerator g, SerializerContext prov, PropertyWriter p)
            throws Exception;
}
