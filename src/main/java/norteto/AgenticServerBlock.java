/*
 * Defines a two-block-tall block. The lower half owns an AgenticServerBlockEntity, and the upper
 * half is placed on its own directly above it. Placement first checks that there is room above,
 * then the placed hook writes the upper half. Neighbor updates turn either half into air once its
 * partner is gone. Both item use and empty-hand use shift an upper-half position down by one
 * before looking up the block entity, so every interaction reaches the single entity in the lower
 * half. Holding the Agent Window connects it to that entity; otherwise a menu backed by
 * AgenticServerScreenHandler is opened.
 */
package norteto;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_10225;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

public class AgenticServerBlock extends class_2237 {
	public static final MapCodec<AgenticServerBlock> CODEC = method_54094(AgenticServerBlock::new);

	/**
	 * Both shapes are built from the same three boxes in block units, where 0.0625 is 1/16: a base
	 * slab, a narrower column, and a bar spanning the full x width at the top. As a result, both
	 * halves report identical outlines.
	 */
	private static final class_265 LOWER_SHAPE = class_259.method_17786(
			class_259.method_1081(0.0625, 0.0, 0.0625, 0.9375, 0.25, 0.9375),
			class_259.method_1081(0.1875, 0.25, 0.1875, 0.8125, 0.6875, 0.8125),
			class_259.method_1081(0.0, 0.6875, 0.1875, 1.0, 1.0, 0.8125));
	private static final class_265 UPPER_SHAPE = class_259.method_17786(
			class_259.method_1081(0.0625, 0.0, 0.0625, 0.9375, 0.25, 0.9375),
			class_259.method_1081(0.1875, 0.25, 0.1875, 0.8125, 0.6875, 0.8125),
			class_259.method_1081(0.0, 0.6875, 0.1875, 1.0, 1.0, 0.8125));

	public AgenticServerBlock(class_4970.class_2251 settings) {
		super(settings);
		// The default state is the lower half, which is the half a fresh placement stores at the
		// clicked position.
		method_9590(method_9595().method_11664().method_11657(class_2741.field_12533, class_2756.field_12607));
	}

	@Override
	protected MapCodec<? extends class_2237> method_53969() {
		return CODEC;
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		// Only the lower half gets a block entity, and the upper half returns null, so the pair
		// never holds two entities.
		return state.method_11654(class_2741.field_12533) == class_2756.field_12607
				? new AgenticServerBlockEntity(pos, state)
				: null;
	}

	@Override
	protected class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(class_2741.field_12533);
	}

	@Nullable
	@Override
	public class_2680 method_9605(class_1750 ctx) {
		class_2338 pos = ctx.method_8037();
		class_1937 world = ctx.method_8045();
		// Placement is refused when the y coordinate reaches the limit from method_31600, or when
		// this placement cannot replace the block above, because the upper half needs that space.
		if (pos.method_10264() >= world.method_31600() || !world.method_8320(pos.method_10084()).method_26166(ctx)) {
			return null;
		}
		return method_9564().method_11657(class_2741.field_12533, class_2756.field_12607);
	}

	@Override
	public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer,
			class_1799 itemStack) {
		// Flags 3 update neighbors and notify clients, so the new upper half shows up right away.
		world.method_8652(pos.method_10084(), state.method_11657(class_2741.field_12533, class_2756.field_12609), 3);
	}

	@Override
	protected class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickView,
			class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
		class_2756 half = state.method_11654(class_2741.field_12533);
		// The middle test reads as (half == LOWER) == (direction == UP). For example, the upper
		// half reacting to a change below gives false == false, which is true. So each half only
		// reacts to its partner's side on the vertical axis, and it becomes air when that block is
		// no longer this one.
		if (direction.method_10166() == class_2350.class_2351.field_11052 &&
				half == class_2756.field_12607 == (direction == class_2350.field_11036) &&
				!neighborState.method_27852(this)) {
			return class_2246.field_10124.method_9564();
		}
		return super.method_9559(state, world, tickView, pos, direction, neighborPos, neighborState, random);
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return state.method_11654(class_2741.field_12533) == class_2756.field_12607 ? LOWER_SHAPE : UPPER_SHAPE;
	}

	@Override
	protected class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
			class_1268 hand, class_3965 hit) {
		if (!world.method_8608() && stack.method_31574(AgenticWindow.AGENT_WINDOW)
				&& player instanceof class_3222 serverPlayer
				&& world instanceof class_3218 serverWorld) {
			// An upper-half position is shifted down one so the block entity lookup hits the lower
			// half.
			class_2338 serverPos = state.method_11654(class_2741.field_12533) == class_2756.field_12609
					? pos.method_10074()
					: pos;
			if (world.method_8321(serverPos) instanceof AgenticServerBlockEntity server) {
				AgentWindowItem.connect(stack, serverWorld, serverPos.method_10062(), server, serverPlayer);
				// Returning here skips opening the menu after a successful connect.
				return class_1269.field_5812;
			}
		}

		// The menu is the fallback on the client, for any other held item, or when no server
		// entity is found.
		return openMenu(state, world, pos, player);
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
		return openMenu(state, world, pos, player);
	}

	private class_1269 openMenu(class_2680 state, class_1937 world, class_2338 pos, class_1657 player) {
		// The menu is only opened on the logical server, but both sides return the same result.
		if (!world.method_8608()) {
			class_2338 serverPos = state.method_11654(class_2741.field_12533) == class_2756.field_12609
					? pos.method_10074()
					: pos;
			if (world.method_8321(serverPos) instanceof AgenticServerBlockEntity server) {
				player.method_17355(new class_3908() {
					@Override
					public class_2561 method_5476() {
						return class_2561.method_43470("Agentic Server");
					}

					@Override
					public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
						return new AgenticServerScreenHandler(syncId, playerInventory, server);
					}
				});
			}
		}
		// This result is returned even when no server entity was found, so the click is still
		// consumed.
		return class_1269.field_5812;
	}
}
