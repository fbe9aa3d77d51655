/*
 * Draws the core boss with the superclass renderer under its own texture, then adds block-built
 * decorations chosen by a form stage. Each frame, method_62576 copies scale, stage, health ratio,
 * interpolated head yaw and pitch, and camera distance from the entity into a
 * CoreWitherRenderState. method_4152 enlarges the model by that scale. render draws the base
 * model, then the eye debris (stage 1 and up) in a frame raised and turned with the head, then,
 * outside that frame, the gravity field (stage 3 and up). Every decoration is placed inside its
 * own method_22903/method_22909 pair, so one placement's offsets never carry into the next.
 */
package norteto;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;
import net.minecraft.class_10083;
import net.minecraft.class_1528;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_964;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public final class CoreBossEntityRenderer extends class_964 {
	private static final class_2960 TEXTURE = class_2960.method_60655("agentic-window-ti4vfw7s", "textures/entity/core_boss.png");
	/**
	 * Used only by renderBillboardImage for the translucent quads of the gravity field.
	 */
	private static final class_2960 GRAVITY_RING_TEXTURE = class_2960.method_60655("agentic-window-ti4vfw7s", "textures/entity/core_gravity_ring.png");

	public CoreBossEntityRenderer(class_5617.class_5618 context) {
		super(context);
	}

	@Override
	public class_2960 method_4153(class_10083 state) {
		return TEXTURE;
	}

	@Override
	public class_10083 method_62577() {
		// Supplying the subclass here lets the later methods reach the extra fields through
		// instanceof; any other state type simply gets no decorations.
		return new CoreWitherRenderState();
	}

	@Override
	public void method_62576(class_1528 wither, class_10083 state, float tickProgress) {
		super.method_62576(wither, state, tickProgress);
		if (state instanceof CoreWitherRenderState coreState) {
			// A wither that is not a CoreBossEntity falls back to scale 1 and stage 0, which means
			// no enlargement and no decorations.
			coreState.coreScale = wither instanceof CoreBossEntity core ? core.getCoreScale() : 1.0f;
			coreState.formStage = wither instanceof CoreBossEntity core ? core.getCoreFormStage() : 0;
			// A max health of zero or less would divide by zero, so the ratio defaults to 1;
			// otherwise, for example, 150 of 300 gives 0.5.
			coreState.healthRatio = wither.method_6063() <= 0.0f ? 1.0f : wither.method_6032() / wither.method_6063();
			// Interpolates between the two yaw fields by tickProgress, so the eye turns smoothly
			// between ticks.
			coreState.lookYaw = class_3532.method_17821(tickProgress, wither.field_6259, wither.field_6241);
			coreState.lookPitch = wither.method_5695(tickProgress);
			// Read after super has filled the base state; renderCoreEyeDebris compares it with 72²
			// to choose the lower-detail layout.
			coreState.cameraDistanceSq = state.field_53332;
		}
	}

	@Override
	protected void method_4152(class_10083 state, class_4587 matrices) {
		super.method_4152(state, matrices);
		if (state instanceof CoreWitherRenderState coreState) {
			// The clamp stops a core scale below 1 from shrinking the boss: 0.8 stays at 1.0,
			// while 2.0 doubles every axis.
			float scale = Math.max(1.0f, coreState.coreScale);
			matrices.method_22905(scale, scale, scale);
		}
	}

	/**
	 * method_4054 forwards here, so this is the real per-frame entry point; the base model is
	 * drawn before anything else.
	 */
	public void render(class_10083 state, class_4587 matrices, class_4597 vertexConsumers, int light) {
		super.method_4054(state, matrices, vertexConsumers, light);
		if (state instanceof CoreWitherRenderState coreState) {
			matrices.method_22903();
			// Raises the origin 1.62 blocks and turns it by head yaw and pitch, so the eye
			// structure faces wherever the boss is looking.
			matrices.method_22904(0.0, 1.62, 0.0);
			matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f - coreState.lookYaw));
			matrices.method_22907(class_7833.field_40714.rotationDegrees(-coreState.lookPitch));
			if (coreState.formStage > 0) {
				renderCoreEyeDebris(coreState, matrices, vertexConsumers, light);
			}
			// Popped before the gravity field, so that field stays level around the boss instead
			// of turning with the head.
			matrices.method_22909();
			if (coreState.formStage >= 3) {
				renderFinalGravityField(coreState, matrices, vertexConsumers, light);
			}
		}
	}

	@Override
	public void method_4054(class_10042 state, class_4587 matrices, class_4597 vertexConsumers, int light) {
		// The cast relies on the state having come from method_62577.
		render((class_10083) state, matrices, vertexConsumers, light);
	}

	private void renderFinalGravityField(CoreWitherRenderState state, class_4587 matrices, class_4597 vertexConsumers, int light) {
		class_310 client = class_310.method_1551();
		// World time is 0 when no world is loaded; adding the partial tick keeps the animation
		// smooth between ticks.
		long time = client.field_1687 == null ? 0L : client.field_1687.method_8510();
		float tick = time + client.method_61966().method_60637(false);
		for (int i = 0; i < 12; i++) {
			// Twelve quads sit 30° apart on a ring of radius 30, and the whole ring turns 0.004
			// rad per tick, about 1571 ticks per turn.
			double angle = Math.PI * 2.0 * i / 12.0 + tick * 0.004;
			// A ±0.28 vertical bob, with a phase offset of 0.7 per quad so they don't all rise
			// together.
			double slowDrift = Math.sin(tick * 0.012 + i * 0.7) * 0.28;
			renderBillboardImage(Math.cos(angle) * 30.0, 10.0 + slowDrift, Math.sin(angle) * 30.0, 5.2f, 0.58f, client, matrices, vertexConsumers, light);
		}
		// Cycled by i % 6 in the loop below, so each of the six states appears five or six times
		// among the 34 blocks.
		class_2680[] orbitBlocks = new class_2680[]{
			class_2246.field_10540.method_9564(),
			class_2246.field_22423.method_9564(),
			class_2246.field_23869.method_9564(),
			class_2246.field_28888.method_9564(),
			AgenticWindow.CORE_BLOCK.method_9564(),
			class_2246.field_10206.method_9564()
		};
		// Ring radius steps from 17 to 17 + 6·3.1 = 35.6, and speed runs from 0.012 to 0.020 rad
		// per tick; the 2.399 rad (about 137°) offset spreads the starting angles.
		for (int i = 0; i < 34; i++) {
			double ring = 17.0 + (i % 7) * 3.1;
			double angle = tick * (0.012 + (i % 5) * 0.002) + i * 2.399;
			// Base height runs from 1 up to 1 + 10·1.65 = 17.5, plus a ±2.2 bob.
			double y = 1.0 + (i % 11) * 1.65 + Math.sin(tick * 0.036 + i) * 2.2;
			float scale = 1.25f + (i % 4) * 0.34f;
			renderOrbitBlock(orbitBlocks[i % orbitBlocks.length], Math.cos(angle) * ring, y, Math.sin(angle) * ring, scale, matrices, vertexConsumers, light);
		}
		// The negative tick factor makes these twelve figures orbit opposite to the blocks; they
		// sit 30° apart on radii from 22 to 35.5.
		for (int i = 0; i < 12; i++) {
			double ring = 22.0 + (i % 4) * 4.5;
			double angle = -tick * 0.010 + i * (Math.PI / 6.0);
			double y = 4.5 + (i % 6) * 1.9 + Math.cos(tick * 0.018 + i) * 0.55;
			renderFakeCoreMob(Math.cos(angle) * ring, y, Math.sin(angle) * ring, 1.02f + (i % 3) * 0.16f, matrices, vertexConsumers, light);
		}
	}

	/**
	 * Draws a square of side `size` centred at (x, y, z) that turns to face the camera.
	 */
	private void renderBillboardImage(double x, double y, double z, float size, float alpha, class_310 client, class_4587 matrices, class_4597 vertexConsumers, int light) {
		matrices.method_22903();
		matrices.method_22904(x, y, z);
		matrices.method_22907(client.field_1773.method_19418().method_23767());
		matrices.method_22905(size, size, size);
		Matrix4f matrix = matrices.method_23760().method_23761();
		class_4588 vertices = vertexConsumers.getBuffer(class_1921.method_23580(GRAVITY_RING_TEXTURE));
		// Alpha is clamped to 0..1, scaled to 0..255 and put in the top byte over white RGB; 0.58
		// gives 147, so the colour is 0x93FFFFFF.
		int color = (int)(class_3532.method_15363(alpha, 0.0f, 1.0f) * 255.0f) << 24 | 0xffffff;
		// The corners go counter-clockwise from bottom-left, and v is 1 at the bottom so the
		// texture appears upright.
		vertices.method_22918(matrix, -0.5f, -0.5f, 0.0f).method_39415(color).method_22913(0.0f, 1.0f).method_22922(class_4608.field_21444).method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
		vertices.method_22918(matrix, 0.5f, -0.5f, 0.0f).method_39415(color).method_22913(1.0f, 1.0f).method_22922(class_4608.field_21444).method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
		vertices.method_22918(matrix, 0.5f, 0.5f, 0.0f).method_39415(color).method_22913(1.0f, 0.0f).method_22922(class_4608.field_21444).method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
		vertices.method_22918(matrix, -0.5f, 0.5f, 0.0f).method_39415(color).method_22913(0.0f, 0.0f).method_22922(class_4608.field_21444).method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
		matrices.method_22909();
	}

	private void renderOrbitBlock(class_2680 block, double x, double y, double z, float scale, class_4587 matrices, class_4597 vertexConsumers, int light) {
		matrices.method_22903();
		matrices.method_22904(x, y, z);
		// Angles come from the position, so each block tumbles steadily as its orbit moves it.
		matrices.method_22907(class_7833.field_40716.rotationDegrees((float)(x * 9.0 + z * 3.0)));
		matrices.method_22907(class_7833.field_40714.rotationDegrees((float)(y * 11.0)));
		matrices.method_22905(scale, scale, scale);
		class_310.method_1551().method_1541().method_3353(block, matrices, vertexConsumers, light, class_4608.field_21444);
		matrices.method_22909();
	}

	/**
	 * Six blocks, all offset in proportion to scale: a body block at the centre, a smaller shadow
	 * block 0.95·scale above it, two body blocks at ±0.62 to the sides and below, and two shadow
	 * blocks at ±0.34, 1.18 below.
	 */
	private void renderFakeCoreMob(double x, double y, double z, float scale, class_4587 matrices, class_4597 vertexConsumers, int light) {
		class_2680 body = AgenticWindow.CORE_BLOCK.method_9564();
		class_2680 shadow = class_2246.field_23869.method_9564();
		renderOrbitBlock(body, x, y, z, scale * 1.05f, matrices, vertexConsumers, light);
		renderOrbitBlock(shadow, x, y + 0.95 * scale, z, scale * 0.72f, matrices, vertexConsumers, light);
		renderOrbitBlock(body, x - 0.62 * scale, y - 0.62 * scale, z, scale * 0.44f, matrices, vertexConsumers, light);
		renderOrbitBlock(body, x + 0.62 * scale, y - 0.62 * scale, z, scale * 0.44f, matrices, vertexConsumers, light);
		renderOrbitBlock(shadow, x - 0.34 * scale, y - 1.18 * scale, z, scale * 0.48f, matrices, vertexConsumers, light);
		renderOrbitBlock(shadow, x + 0.34 * scale, y - 1.18 * scale, z, scale * 0.48f, matrices, vertexConsumers, light);
	}

	private void renderCoreEyeDebris(CoreWitherRenderState state, class_4587 matrices, class_4597 vertexConsumers, int light) {
		float coreScale = Math.max(1.0f, state.coreScale);
		// 0 at scale 1, reaching 1 at scale 2.25; scale 1.5, for example, gives (1.5 - 1) / 1.25 =
		// 0.4.
		float fedGrowth = Math.min(1.0f, Math.max(0.0f, (coreScale - 1.0f) / 1.25f));
		boolean finalWarning = state.formStage >= 3;
		boolean distantLod = state.cameraDistanceSq > 72.0 * 72.0;
		boolean fullEye = finalWarning || state.formStage >= 2;
		class_2680 shell = class_2246.field_10540.method_9564();
		class_2680 shadow = class_2246.field_23869.method_9564();
		class_2680 iris = finalWarning ? class_2246.field_10206.method_9564() : class_2246.field_22423.method_9564();
		class_2680 pupil = finalWarning ? class_2246.field_10434.method_9564() : AgenticWindow.CORE_BLOCK.method_9564();
		class_2680 glint = class_2246.field_10538.method_9564();
		double radiusX = 1.88 * coreScale;
		double radiusY = 1.78 * coreScale;
		double radiusZ = 1.56 * coreScale;
		float shellBlockScale = 0.86f * coreScale;
		// Stage 1 shows only the cross-shaped structure and returns before the sphere is built.
		if (state.formStage == 1) {
			renderBackXStructure(shell, shadow, radiusZ, coreScale, matrices, vertexConsumers, light);
			return;
		}
		// Beyond 72 blocks the sphere uses 5 bands per hemisphere instead of 8.
		int latitudeBands = distantLod ? 5 : 8;
		int totalBands = fullEye ? latitudeBands : Math.max(3, Math.min(latitudeBands, 3 + (int)(fedGrowth * (latitudeBands - 3))));
		for (int band = -totalBands; band <= totalBands; band++) {
			// v runs from -1 to 1, and sqrt(1 - v²) is the unit-sphere radius at that height,
			// which is 0 at the poles.
			double v = (double)band / totalBands;
			double y = v * radiusY;
			double bandRadius = Math.sqrt(Math.max(0.0, 1.0 - v * v));
			// The point count scales with the band radius, with a floor of 14 (8 when far): near
			// the equator that gives 24, and at v = 0.75 the radius ≈ 0.66 gives round(15.9) = 16.
			int points = Math.max(distantLod ? 8 : 14, (int)Math.round((distantLod ? 14 : 24) * bandRadius));
			for (int i = 0; i < points; i++) {
				// Odd bands shift by half a step, so blocks stagger like brickwork.
				double angle = (i + (band & 1) * 0.5) * (Math.PI * 2.0 / points);
				// Alternates shell and shadow blocks in a checkerboard across both bands and
				// points.
				class_2680 block = ((i + band) & 1) == 0 ? shell : shadow;
				// Block scale grows from 0.92 at the poles to 1.04 at the equator.
				renderEyeBlock(block, Math.cos(angle) * radiusX * bandRadius, y, Math.sin(angle) * radiusZ * bandRadius, shellBlockScale * (0.92f + (float)(0.12 * bandRadius)), matrices, vertexConsumers, light);
			}
		}
		if (fullEye) {
			// A 3×3 backing of shadow blocks sits just in front of the sphere's -Z face, behind
			// the iris.
			for (int y = -1; y <= 1; y++) {
				for (int x = -1; x <= 1; x++) {
					renderEyeBlock(shadow, x * 0.82 * coreScale, y * 0.72 * coreScale, -radiusZ - 0.22 * coreScale, 1.0f * coreScale, matrices, vertexConsumers, light);
				}
			}
		}
		if (!fullEye) {
			return;
		}
		// The layers sit further out along -Z (0.34, 0.52, 0.66, the side pupil blocks at 0.86,
		// the centre pupil at 0.98, then 1.28 for the glint), so outer layers cover inner ones.
		renderFilledEyeRing(iris, 1.28 * coreScale, 0.84 * coreScale, -radiusZ - 0.34 * coreScale, distantLod ? 6 : 12, 0.68f * coreScale, matrices, vertexConsumers, light);
		renderFilledEyeRing(iris, 0.72 * coreScale, 0.48 * coreScale, -radiusZ - 0.52 * coreScale, distantLod ? 4 : 8, 0.72f * coreScale, matrices, vertexConsumers, light);
		renderEyeBlock(iris, 0.0, 0.0, -radiusZ - 0.66 * coreScale, 0.92f * coreScale, matrices, vertexConsumers, light);
		renderEyeBlock(pupil, 0.0, 0.0, -radiusZ - 0.98 * coreScale, 1.14f * coreScale, matrices, vertexConsumers, light);
		renderEyeBlock(pupil, -0.42 * coreScale, 0.0, -radiusZ - 0.86 * coreScale, 0.66f * coreScale, matrices, vertexConsumers, light);
		renderEyeBlock(pupil, 0.42 * coreScale, 0.0, -radiusZ - 0.86 * coreScale, 0.66f * coreScale, matrices, vertexConsumers, light);
		renderEyeBlock(pupil, 0.0, 0.4 * coreScale, -radiusZ - 0.86 * coreScale, 0.62f * coreScale, matrices, vertexConsumers, light);
		renderEyeBlock(pupil, 0.0, -0.4 * coreScale, -radiusZ - 0.86 * coreScale, 0.62f * coreScale, matrices, vertexConsumers, light);
		// The glint sits up and to the right, and appears only at the final stage.
		if (finalWarning) {
			renderEyeBlock(glint, 0.52 * coreScale, 0.46 * coreScale, -radiusZ - 1.28 * coreScale, 0.28f * coreScale, matrices, vertexConsumers, light);
		}
	}

	/**
	 * Places count blocks evenly on an ellipse at depth z; a count of 0 draws nothing.
	 */
	private void renderFilledEyeRing(class_2680 block, double radiusX, double radiusY, double z, int count, float scale, class_4587 matrices, class_4597 vertexConsumers, int light) {
		for (int i = 0; i < count; i++) {
			double angle = i * (Math.PI * 2.0 / count);
			renderEyeBlock(block, Math.cos(angle) * radiusX, Math.sin(angle) * radiusY, z, scale, matrices, vertexConsumers, light);
		}
	}

	private void renderBackXStructure(class_2680 shell, class_2680 shadow, double radiusZ, float coreScale, class_4587 matrices, class_4597 vertexConsumers, int light) {
		// Placed behind the sphere on the +Z side, opposite the face the iris uses.
		double z = radiusZ + 0.42 * coreScale;
		for (int i = -4; i <= 4; i++) {
			double t = i / 4.0;
			// i & 1 also alternates correctly for negative i, since -3 & 1 is 1.
			class_2680 block = (i & 1) == 0 ? shell : shadow;
			renderEyeBlock(block, t * 1.55 * coreScale, t * 1.35 * coreScale, z, 0.82f * coreScale, matrices, vertexConsumers, light);
			// The 0.08 extra depth keeps this diagonal from sharing a spot with the first one
			// where both cross at t = 0.
			renderEyeBlock(block, -t * 1.55 * coreScale, t * 1.35 * coreScale, z + 0.08 * coreScale, 0.82f * coreScale, matrices, vertexConsumers, light);
		}
		for (int i = -2; i <= 2; i++) {
			renderEyeBlock(shadow, i * 0.52 * coreScale, 0.0, z + 0.14 * coreScale, 0.62f * coreScale, matrices, vertexConsumers, light);
		}
	}

	/**
	 * Unlike renderOrbitBlock, this adds no rotation, so the block stays aligned with the head
	 * frame.
	 */
	private void renderEyeBlock(class_2680 block, double x, double y, double z, float scale, class_4587 matrices, class_4597 vertexConsumers, int light) {
		matrices.method_22903();
		matrices.method_22904(x, y, z);
		matrices.method_22905(scale, scale, scale);
		class_310.method_1551().method_1541().method_3353(block, matrices, vertexConsumers, light, class_4608.field_21444);
		matrices.method_22909();
	}

	@Environment(EnvType.CLIENT)
	private static final class CoreWitherRenderState extends class_10083 {
		private float coreScale = 1.0f;
		private int formStage = 0;
		private float healthRatio = 1.0f;
		private float lookYaw = 0.0f;
		private float lookPitch = 0.0f;
		private double cameraDistanceSq = 0.0;
	}
}
