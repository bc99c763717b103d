// Stand-in for protobuf's RawMessageInfo (a shaded copy in Play Services).
package unnamed;

public class ProtoSchemaInfo extends RawMessageInfo {
    public ProtoSchemaInfo(Object defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
