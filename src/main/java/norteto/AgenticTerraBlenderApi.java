/*
 * Registers AdvancedCityRegion with TerraBlender's regions when TerraBlender initializes this
 * entrypoint.
 */
package norteto;

import terrablender.api.Regions;
import terrablender.api.TerraBlenderApi;

public final class AgenticTerraBlenderApi implements TerraBlenderApi {
	@Override
	public void onTerraBlenderInitialized() {
		Regions.register(new AdvancedCityRegion());
	}
}
