package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DescriptionMessage extends GeneratedMessageLite<DescriptionMessage, DescriptionMessage.Builder>
        implements DescriptionMessageOrBuilder {
    public static final int DESCRIPTION_FIELD_NUMBER = 2;
    private static final DescriptionMessage DEFAULT_INSTANCE;

    private static volatile MessageParser<DescriptionMessage> PARSER;

    private String description_ = "";

    static {
        DescriptionMessage defaultInstance = new DescriptionMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(DescriptionMessage.class, defaultInstance);
    }

    public static DescriptionMessage.Builder newBuilder() {
        return (DescriptionMessage.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static DescriptionMessage parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DescriptionMessage parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DescriptionMessage.Builder newBuilder(DescriptionMessage other) {
        return (DescriptionMessage.Builder) DEFAULT_INSTANCE.createBuilder(other);
    }

    public static DescriptionMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DescriptionMessage parseFrom(ByteBuffer data,
                                               ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DescriptionMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DescriptionMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DescriptionMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DescriptionMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DescriptionMessage parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DescriptionMessage parseFrom(InputStream input,
                                               ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DescriptionMessage parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DescriptionMessage parseFrom(CodedInputStream input,
                                               ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private DescriptionMessage() {
    }

    private void clearDescription() {
        description_ = getDefaultInstance().getDescription();
    }

    public static DescriptionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageParser<DescriptionMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setDescription(String value) {
        value.getClass();
        description_ = value;
    }

    private void setDescriptionBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        description_ = value.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DescriptionMessage();
            case NEW_BUILDER:
                return new DescriptionMessage.Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"description_",};
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "\0\u0001\0\0\u0002\u0002\u0001\0\0\0\u0002\u0208",
                        objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                MessageParser<DescriptionMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (DescriptionMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public String getDescription() {
        return description_;
    }

    @Override
    public ByteString getDescriptionBytes() {
        return ByteString.copyFromUtf8(description_);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DescriptionMessage, DescriptionMessage.Builder>
            implements DescriptionMessageOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public DescriptionMessage.Builder clearDescription() {
            copyOnWrite();
            ((DescriptionMessage) instance).clearDescription();
            return this;
        }

        @Override
        public String getDescription() {
            return instance.getDescription();
        }

        @Override
        public ByteString getDescriptionBytes() {
            return instance.getDescriptionBytes();
        }

        public DescriptionMessage.Builder setDescription(String value) {
            copyOnWrite();
            ((DescriptionMessage) instance).setDescription(value);
            return this;
        }

        public DescriptionMessage.Builder setDescriptionBytes(ByteString value) {
            copyOnWrite();
            ((DescriptionMessage) instance).setDescriptionBytes(value);
            return this;
        }
    }
}
