// Stand-in for TerraBlender's TerraBlenderApi entrypoint interface.
package terrablender.api;

public interface TerraBlenderApi {
    default void onTerraBlenderInitialized() {
    }
}
